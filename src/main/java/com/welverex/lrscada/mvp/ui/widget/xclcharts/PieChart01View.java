/*
 * Draws a pie chart that sweeps open in a background animation and then lets taps select slices.
 * setData fills the private data list. run then has to execute on its own thread to bind that list
 * to the chart and step the sweep. onTouchEvent works only after the sweep ends; it toggles the
 * selected flags, and currentIndex remembers the last tapped slice.
 */
package com.welverex.lrscada.mvp.ui.widget.xclcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.chart.PieChart;
import org.xclcharts.chart.PieData;
import org.xclcharts.event.click.ArcPosition;

public class PieChart01View extends BaseChartView implements Runnable
{
    public String TAG = "PieChart01View";
	
	public PieChart chart = new PieChart();	
	
	//显示的数据 
	private ArrayList<PieData> chartData = new ArrayList<PieData>();

	//记录上次确认的index
	private int currentIndex = -1;
	
	//构造函数
	public PieChart01View(Context context) 
	{
		super(context);
	}
	
	public PieChart01View(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public PieChart01View(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	@Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
    	super.onSizeChanged(w, h, oldw, oldh);
		this.chart.setChartRange(w, h);
    }
	
	
	//整体数据源数据
    public final void setData(List<PieData> lstData)
    {
    	chartData.clear();
    	//新数据没有选中项，上次的 index 不再有效
    	currentIndex = -1;
    	// Elements are copied into this view's own list, so adding to or removing from the
    	// caller's list later does not change what is drawn.
    	for(PieData lv:lstData)
    	{
    		chartData.add(lv);
    	}
    }
    
    @Override
    public final void render(Canvas canvas)
    {
    	try 
    	{    		
    		chart.render(canvas);
		} 
    	catch (Exception e)
    	{	
    		Log.e(TAG, e.toString());		
		}
    }
    

	@Override
	public void run() 
    {
		try 
		{			
			chart.setDataSource(chartData);
				
			//线程方式显示动画
			int iLen = 36;	
			// Steps 1 to 35 set 10, 20 … 350 degrees, 40 ms apart, so the sweep takes about 1.4 s.
			// The last step replaces its angle with the full 360 and only then enables taps.
			for(int i=1;i<iLen;i++)
			{
				Thread.sleep(40);											  //根据实际需求调整时间片									
				chart.setTotalAngle(i*10);											  //需要显示的角度范围
				if(iLen-1 == i)
				{
					chart.setTotalAngle(360);
					chart.ActiveListenItemClick();
				}									
										
				// postInvalidate is used because this loop runs off the UI thread.
				postInvalidate();										  //刷新界面
			}										
		}catch (Exception e) 
		{
			// Any failure, including an interrupted sleep, ends the animation and sets the
			// thread's interrupt flag again.
			try 
			{
				Thread.currentThread().interrupt();
				return;
			} catch (Exception e1) 
			{
				Thread.currentThread().interrupt();
				return;
			}
		}	
    }	
	
	@Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	super.onTouchEvent(event);
    	
		switch (event.getAction()) 
		{
			case MotionEvent.ACTION_UP:
			{
				// Touches outside the plot area, taps made before the sweep has enabled clicks,
				// and points on no slice all leave the selection unchanged.
				if(!this.chart.isPlotClickArea(event.getX(), event.getY()))
				{
					break;
				}				
				//触发选中响应区域
			    if(!chart.getListenItemClickStatus())
				{
					break;
				}
			    ArcPosition record = this.chart.getPositionRecord(event.getX(), event.getY());
			    if(null == record) break;
			    PieData pd = chartData.get(record.getDataID());
			    int key = record.getDataID();						//取出数据索引 
			   
			    // A tap on the last tapped slice flips its flag, and a tap on another slice moves
			    // the selection to it. Taps on slice 2, 2, 2 and then 0 give selected, cleared,
			    // selected again, and then slice 2 cleared with slice 0 selected.
			    if(key == currentIndex)
			    {
			    	 //操作-1： 第二次相同区域点中，切换模式
					boolean bSelected = chartData.get(currentIndex).getSelected();
					chartData.get(currentIndex).setSelected(!bSelected);
			    }
			    else
			    {
			    	if (currentIndex >= 0) 
			    	{
						//取消上次选中的项
						chartData.get(currentIndex).setSelected(false);
					}

					pd.setSelected(true);
			    }
			    currentIndex = record.getDataID();
			   
			    invalidate();
			  
				break;
			}	
		}		
		// Every event is consumed, so the up event that follows a down event still reaches this
		// view.
		return true;
    }	

}
