/*
 * Edits to the item at a given position: rotation, moves, zoom and opacity each take that
 * position, and sub-item selection also takes a category.
 */
package com.jalvomex.photovideos.listener;

public interface TransformListener {
    void onRotateLeft(int position);

    void onRotateRight(int position);

    void onMoveUp(int position);

    void onMoveDown(int position);

    void onMoveLeft(int position);

    void onMoveRight(int position);

    void onZoomIn(int position);

    void onZoomOut(int position);

    void onOpacityClick(int position);

    void onSubItemSelected(int category, int position);
}
