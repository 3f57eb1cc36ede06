/*
 * Holds the unchangeable settings a PageIndicator reads every time it restyles its dots: the sizes
 * of normal and selected dots, their fill colours, an outline, and the gap between dots.
 * PageIndicator takes its style only in its constructor, so a different look needs a new
 * indicator.
 */
package com.tortezo.datouduobao.core;

/**
 * How a PageIndicator draws its dots. Sizes are in dp, colours are ARGB.
 */
public class PageIndicatorStyle {

	/**
	 * This is the only named shape; PageIndicator draws every other value as a rectangle.
	 */
	public static final int SHAPE_OVAL = 1;

	public final int shape;
	public final int normalWidth;
	public final int normalHeight;
	/**
	 * The selected size may differ from the normal one. For example, a selectedWidth of 12 with a
	 * normalWidth of 6 draws the current dot twice as wide.
	 */
	public final int selectedWidth;
	public final int selectedHeight;
	public final int normalColor;
	public final int selectedColor;
	/**
	 * Outline width; 0 draws no outline.
	 */
	public final int strokeWidth;
	public final int strokeColor;
	/**
	 * Gap between two dots.
	 */
	public final int spacing;

	public PageIndicatorStyle(int shape, int normalWidth, int normalHeight, int selectedWidth, int selectedHeight,
			int normalColor, int selectedColor, int strokeWidth, int strokeColor, int spacing) {
		this.shape = shape;
		this.normalWidth = normalWidth;
		this.normalHeight = normalHeight;
		this.selectedWidth = selectedWidth;
		this.selectedHeight = selectedHeight;
		this.normalColor = normalColor;
		this.selectedColor = selectedColor;
		this.strokeWidth = strokeWidth;
		this.strokeColor = strokeColor;
		this.spacing = spacing;
	}
}
