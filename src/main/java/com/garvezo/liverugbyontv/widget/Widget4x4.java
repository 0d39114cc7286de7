/*
 * The four-by-four widget: pages of 20 matches in the widget4x4 layout; all behaviour comes from
 * WidgetTemplate.
 */
package com.garvezo.liverugbyontv.widget;

import com.garvezo.liverugbyontv.R;

/**
 *
 * Implementation of App Widget functionality.
 */
public class Widget4x4 extends WidgetTemplate {

	public Widget4x4()
	{
		super(20);
	}

  @Override
  public Class<?> getWidgetClass() 
  {
  	return Widget4x4.class;
  }

	@Override
	public int getLayoutID()
	{
		return R.layout.widget4x4;
	}
}
