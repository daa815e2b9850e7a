/*
 * Lists five fixed puzzle levels, each carrying numeric limits and a display name that is resolved
 * from string resources. From the level number it builds an assets folder and a cache folder, and
 * it lists pictures from each one as GamePicture objects tagged with the matching
 * PuzzleRecordStore mode.
 */
package com.jalnoren.puzzle.common

import com.jalnoren.base.BaseApplication
import com.jalnoren.common.GlobalConfig
import com.jalnoren.puzzle.R
import com.jalnoren.utils.ResUtils
import java.io.File

/**
 * 拼图游戏级别
 */
enum class PuzzleLevel(
    val level: Int,
    private val levelNameGet: () -> String,
    val gridNumber: Int,
    val helpMaxCount: Int,
    val reviewMaxCount: Int,
    val unLockTime: Int
) {
    LEVEL1(1, { ResUtils.getAppString(R.string.V) }, 4, 1, 1, 25),
    LEVEL2(2, { ResUtils.getAppString(R.string.W) }, 5, 2, 2, 35),
    LEVEL3(3, { ResUtils.getAppString(R.string.X) }, 5, 2, 2, 45),
    LEVEL4(4, { ResUtils.getAppString(R.string.Y) }, 7, 3, 3, 180),
    LEVEL5(5, { ResUtils.getAppString(R.string.Z) }, 8, 3, 3, 360);

    /**
     * 游戏素材图片assets路径
     */
    val assetPictureDir = "gamePicture/$level/"

    /**
     * 游戏素材缓存路径
     */
    val cachePictureDir = "${GlobalConfig.CACHE_DIR}gamePicture/$level/"

    /**
     * assets中的素材
     */
    val assetPictureList: List<GamePicture>
        get() = BaseApplication.getApplication().assets.list(assetPictureDir)?.map {
            // assets.list returns bare entry names, so the folder prefix is added here to form a
            // full asset path.
            GamePicture(assetPictureDir + it, PuzzleRecordStore.MODE_ASSET)
        } ?: emptyList()

    /**
     * 缓存中的素材
     */
    val cachePictureList: List<GamePicture>
        get() {
            val dir = File(cachePictureDir)
            // The folder is created on every read, so an empty folder gives an empty list instead
            // of null.
            dir.mkdirs()
            return dir.listFiles()?.map {
                GamePicture(it.absolutePath, PuzzleRecordStore.MODE_FILE)
            } ?: emptyList()
        }

    /**
     * The name is fetched again on every access, so it follows the current resources.
     */
    val levelName: String
        get() = levelNameGet()

    override fun toString(): String {
        return levelName
    }
}
