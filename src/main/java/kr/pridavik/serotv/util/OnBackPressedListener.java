/*
 * Lets a component react to a back press, answering with a boolean.
 */
package kr.pridavik.serotv.util;

public interface OnBackPressedListener {

    boolean onBackPressed();
}
