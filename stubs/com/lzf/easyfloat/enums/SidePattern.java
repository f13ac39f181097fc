// Stand-in for EasyFloat's SidePattern: which edge a dragged window snaps to (recorded only).
package com.lzf.easyfloat.enums;

public enum SidePattern {
    DEFAULT, LEFT, RIGHT, TOP, BOTTOM, HORIZONTAL, VERTICAL, RESULT_LEFT, RESULT_RIGHT, RESULT_TOP, RESULT_BOTTOM,
    RESULT_HORIZONTAL, RESULT_VERTICAL, RESULT_SIDE
}
