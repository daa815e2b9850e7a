/*
 * Subclasses TypeToken with GamePicture as its type argument.
 */
package com.jalnoren.puzzle.module.game

import com.jalnoren.common.TypeToken
import com.jalnoren.puzzle.common.GamePicture

class GamePictureTypeToken : TypeToken<GamePicture>()
