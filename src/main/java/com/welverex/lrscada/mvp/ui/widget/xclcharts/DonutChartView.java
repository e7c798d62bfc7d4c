package com.welverex.lrscada.mvp.ui.widget.xclcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;

import java.util.LinkedList;

import org.xclcharts.a.c_2;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.plot.m;

import com.welverex.lrscada.util.AppUtils;

/**
 * 甜甜圈图
 */
public final class DonutChartView extends BaseChartView {
    private String tag = "DountChart01View";// 显示运行时出错警告
    private org.xclcharts.a.a_2 chart = new org.xclcharts.a.a_2();
    LinkedList<org.xclcharts.a.c_2> items = new LinkedList<c_2>();
    String title;


    public DonutChartView(Context context, LinkedList<c_2> items,String title) {
        super(context);
        this.items=items;
        this.title=title;
        try {
            //设置图表默认的边距
            chart.a(AppUtils.dp2px(getContext(), 5), AppUtils.dp2px(getContext(), 5), AppUtils.dp2px(getContext(), 5), AppUtils.dp2px(getContext(), 5));

            chart.d = this.items;
            chart.c = title;

            chart.b().setColor(Color.parseColor("#656565"));
            chart.b().setTextSize(AppUtils.dp2px(getContext(),10));
            chart.a(XEnum.SliceLabelStyle.INSIDE);
            chart.f().setColor(Color.WHITE);


            //设置图例样式
            m legend = chart.g();
            legend.b = true;
            legend.g= XEnum.LegendType.ROW;
            legend.h = XEnum.HorizontalAlign.CENTER;
            legend.i = XEnum.VerticalAlign.BOTTOM;

            legend.b();
            legend.d().b = XEnum.RectType.RECT;

            chart.b.setColor(Color.WHITE);

            chart.c().setColor(Color.YELLOW);

            chart.h = XEnum.LabelSaveType.ALL;
            if(XEnum.LabelSaveType.NONE==chart.h){
                chart.g=false;
            }else {
                chart.g=true;
            }

            chart.k();

            //是否依次动态显示
            chart.A = false;
            chart.a = (float) 0.6f;


        } catch (Exception e) {
            Log.e(tag, e.toString());
        }
    }



    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.chart.d(w, h);

    }


    @Override
    public final void a(Canvas canvas) {
        try {
            this.chart.c(canvas);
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
                if (!chart.n) {
                    break;
                }
                org.xclcharts.c.a.a_2 record = this.chart.a(event.getX(), event.getY());
                if (null == record)
                    break;
                items.get(record.f());
                //已选中的项再次点中时不刷新
                boolean bSelected = false;
                for (int i = 0; i < items.size(); i++) {
                    c_2 temp = items.get(i);
                    if (i == record.f()) {
                        if (temp.e) {
                            bSelected = true;
                            break;
                        } else {
                            temp.e = true;
                        }
                    } else {
                        temp.e = false;
                    }
                }


                if (bSelected) {
                    break;
                }

                invalidate();
                break;
            }
        }
        return true;
    }

    public final org.xclcharts.a.a_2 getChart()
    {
        return this.chart;
    }


}
