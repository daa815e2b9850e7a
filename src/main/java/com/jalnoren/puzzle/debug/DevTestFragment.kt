/*
 * Builds its view entirely in code: a vertical LinearLayout holding one button whose tap passes
 * the hosting activity to AdTools.loadAd. No layout file or binding is involved.
 */
package com.jalnoren.puzzle.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.jalnoren.base.BaseFragment
import com.jalnoren.puzzle.common.AdTools

/** The debug screen's Test category (debug builds): shows an interstitial on demand. */
class DevTestFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val column = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        column.addView(Button(requireContext()).apply {
            text = "加载广告"
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // when the click arrives.
            setOnClickListener { AdTools.loadAd(requireActivity()) }
        })
        return column
    }
}
