// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written from this app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The library's interface instead takes PositionData and the pager's scroll callbacks.
 */
public interface IPagerIndicator {
    /** The pager is at position, positionOffset of the way to the next title. */
    void onPositionChanged(List<View> titles, int position, float positionOffset);
}
