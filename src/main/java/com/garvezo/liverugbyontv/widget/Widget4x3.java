/*
 * The four-by-three widget: pages of 14 matches in the widget4x3 layout; all behaviour comes from
 * WidgetTemplate.
 */
package com.garvezo.liverugbyontv.widget;

import com.garvezo.liverugbyontv.R;

/**
 *
 * Implementation of App Widget functionality.
 */
public class Widget4x3 extends WidgetTemplate {

	public Widget4x3()
	{
		super(14);
	}

  @Override
  public Class<?> getWidgetClass() 
  {
  	return Widget4x3.class;
  }
  
	@Override
	public int getLayoutID()
	{
		return R.layout.widget4x3;
	}
}
