/*
 * The four-by-two widget: pages of 8 matches in the widget4x2 layout; all behaviour comes from
 * WidgetTemplate.
 */
package com.garvezo.liverugbyontv.widget;

import com.garvezo.liverugbyontv.R;

/**
 *
 * Implementation of App Widget functionality.
 */
public class Widget4x2 extends WidgetTemplate {

	public Widget4x2()
	{
		super(8);
	}

  @Override
  public Class<?> getWidgetClass() 
  {
  	return Widget4x2.class;
  }

	@Override
	public int getLayoutID()
	{
		return R.layout.widget4x2;
	}
}
