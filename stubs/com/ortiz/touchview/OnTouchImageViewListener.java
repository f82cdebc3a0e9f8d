// Stand-in for MikeOrtiz TouchImageView's listener (JitPack only, no reachable registry): told each
// time the image is zoomed or moved.
package com.ortiz.touchview;

public interface OnTouchImageViewListener {
    void onMove();
}
