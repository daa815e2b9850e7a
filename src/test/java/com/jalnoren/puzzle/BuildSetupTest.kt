package com.jalnoren.puzzle

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The packed resources are the ones Robolectric runs on: an AppCompat screen starts on them. */
@RunWith(RobolectricTestRunner::class)
class BuildSetupTest {
    @Test
    fun appCompatScreenStartsOnThePackedResources() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        assertEquals("com.jalnoren.puzzle", activity.packageName)
        assertEquals(androidx.appcompat.R.attr.colorPrimary,
            activity.resources.getIdentifier("colorPrimary", "attr", activity.packageName))
    }
}
