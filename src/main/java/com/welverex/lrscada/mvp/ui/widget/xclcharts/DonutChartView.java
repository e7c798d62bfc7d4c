/*
 * Draws a donut chart of caller-supplied slices, shows a title in the hollow center and lets a tap
 * highlight one slice. The constructor configures the whole chart once. onSizeChanged hands the
 * view size to the chart and render draws it. onTouchEvent maps an up-touch to a slice index,
 * updates the selected flags on the same list the chart was given and then requests a redraw.
 */
package com.welverex.lrscada.mvp.ui.widget.xclcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;

import java.util.LinkedList;

import org.xclcharts.chart.DountChart;
import org.xclcharts.chart.PieData;
import org.xclcharts.event.click.ArcPosition;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.plot.PlotLegend;

import com.welverex.lrscada.util.AppUtils;

/**
 * 甜甜圈图
 */
public final class DonutChartView extends BaseChartView {
    private String tag = "DountChart01View";// 显示运行时出错警告
    private DountChart chart = new DountChart();
    LinkedList<PieData> items = new LinkedList<PieData>();
    String title;


    public DonutChartView(Context context, LinkedList<PieData> items,String title) {
        super(context);
        // The caller's list is kept by reference, so selection flags set by a tap are seen by both
        // this view and the caller.
        this.items=items;
        this.title=title;
        // A failure during configuration is only logged. Settings applied before the failure stay
        // in place and the view is still built.
        try {
            //设置图表默认的边距
            chart.setPadding(AppUtils.dp2px(getContext(), 5), AppUtils.dp2px(getContext(), 5), AppUtils.dp2px(getContext(), 5), AppUtils.dp2px(getContext(), 5));

            chart.setDataSource(this.items);
            chart.setCenterText(title);

            chart.getCenterTextPaint().setColor(Color.parseColor("#656565"));
            chart.getCenterTextPaint().setTextSize(AppUtils.dp2px(getContext(),10));
            chart.setLabelStyle(XEnum.SliceLabelStyle.INSIDE);
            chart.getLabelPaint().setColor(Color.WHITE);


            //设置图例样式
            PlotLegend legend = chart.getPlotLegend();
            legend.show();
            legend.setType(XEnum.LegendType.ROW);
            legend.setHorizontalAlign(XEnum.HorizontalAlign.CENTER);
            legend.setVerticalAlign(XEnum.VerticalAlign.BOTTOM);

            legend.showBox();
            legend.getBox().setBorderRectType(XEnum.RectType.RECT);

            chart.getInnerPaint().setColor(Color.WHITE);

            chart.getArcBorderPaint().setColor(Color.YELLOW);

            // The branch follows the save type just set, so labels are marked as saved unless that
            // type reads NONE.
            chart.saveLabelsPosition(XEnum.LabelSaveType.ALL);
            if(XEnum.LabelSaveType.NONE==chart.getLabelSaveType()){
                chart.setLabelsSaved(false);
            }else {
                chart.setLabelsSaved(true);
            }

            // Turns on the click tracking that onTouchEvent checks first; without it every tap is
            // ignored.
            chart.ActiveListenItemClick();

            //是否依次动态显示
            chart.disableScale();
            chart.setInnerRadius(0.6f);


        } catch (Exception e) {
            Log.e(tag, e.toString());
        }
    }



    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The chart draws within the range given here, so it has to follow every size change of
        // the view.
        this.chart.setChartRange(w, h);

    }


    @Override
    public final void render(Canvas canvas) {
        // Drawing errors are logged rather than thrown, so a bad data set does not break the draw
        // pass.
        try {
            this.chart.render(canvas);
        } catch (Exception e) {
            Log.e(tag, e.toString());
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                //触发选中响应区域
                if (!chart.getListenItemClickStatus()) {
                    break;
                }
                // The chart maps the touch point to the slice under it. When the point hits no
                // slice it returns null and nothing changes.
                ArcPosition record = this.chart.getPositionRecord(event.getX(), event.getY());
                if (null == record)
                    break;
                items.get(record.getDataID());
                //已选中的项再次点中时不刷新
                boolean bSelected = false;
                // Only the tapped slice ends up selected. With three slices, a tap on unselected
                // slice 1 clears 0, selects 1, clears 2 and redraws. A second tap on slice 1 finds
                // it already selected, stops the loop and skips the redraw.
                for (int i = 0; i < items.size(); i++) {
                    PieData temp = items.get(i);
                    if (i == record.getDataID()) {
                        if (temp.getSelected()) {
                            bSelected = true;
                            break;
                        } else {
                            temp.setSelected(true);
                        }
                    } else {
                        temp.setSelected(false);
                    }
                }


                if (bSelected) {
                    break;
                }

                invalidate();
                break;
            }
        }
        // Every event is consumed, including the down event, so that the matching up event is
        // still delivered to this view.
        return true;
    }

    /**
     * Exposes the chart so callers can change its settings after construction.
     */
    public final DountChart getChart()
    {
        return this.chart;
    }


}
