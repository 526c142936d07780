/*
 * Shows a RecyclerView list of setting-style rows in three layouts (blank spacer, divider and
 * normal row), chosen per item from its SettingLayoutStyle value. setData replaces the whole list.
 * getItemViewType turns each item's style into the view type that onCreateViewHolder switches on,
 * and onBindViewHolder fills only normal rows. Every row view shares this adapter as its click
 * listener. onBindViewHolder tags each row with its position, and onClick passes that position to
 * the registered OnItemClickListener.
 */
package com.pelraria.busniess.xxl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilia.qmxtg.R;
import com.pelraria.busniess.xxl.bean.EmailInfo;
import com.pelraria.busniess.xxl.bean.SettingInfo;

import java.util.ArrayList;
import java.util.List;

public class EmailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<SettingInfo.SettingBean> items = new ArrayList<>();  //选项数据 数组
    private int dividerHeight;  //间隔 高度
    private OnItemClickListener itemClickListener = null; //点击事件


    public EmailAdapter(Context context) {
        this.context = context;
        // Read once here; every spacer row gets this pixel height.
        dividerHeight = this.context.getResources().getDimensionPixelSize(R.dimen.dj);
    }


    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // The Integer tag is set in onBindViewHolder on every row kind, so spacer and divider
            // rows report clicks as well.
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * 创建 holder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == SettingInfo.SettingLayoutStyle.Blank.getValue()) { //间隔
            // Spacer rows are built in code rather than inflated: full width, the divider height,
            // and a color resource as background.
            view = createSpacerView(dividerHeight, R.color.ep);
            holder = new BlankViewHolder(view);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Divider.getValue()) {  //分割线
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.c7, parent, false);
            holder = new DividerViewHolder(view);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Normal.getValue()) {  //普通样式
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cn, parent, false);
            holder = new NormalViewHolder(view);
        }
        view.setOnClickListener(this);
        return holder;
    }

    /**
     * 创建间隔视图
     */
    private View createSpacerView(int height, int color) {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // color is a resource id applied as a background resource, not a color int.
        view.setBackgroundResource(color);
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces all rows; mail rows pick their style from their view_type.
     */
    public void setData(List<EmailInfo.DataBean.ListBean> data) {
        // The caller's elements are added to the adapter's own list, so later changes to the
        // caller's list don't reach the adapter until setData runs again.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public EmailInfo.DataBean.ListBean getItem(int position) {
        // This cast holds as long as items only come in through setData.
        return (EmailInfo.DataBean.ListBean) items.get(position);
    }

    /**
     * 获取 viewType
     */
    @Override
    public int getItemViewType(int position) {
        // The style's int value is the view type, so it must match one of the branches in
        // onCreateViewHolder.
        return items.get(position).getSettingLayoutStyle().getValue();
    }

    /**
     * 绑定 item 数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingInfo.SettingBean bean = items.get(position);
        // Blank and divider rows carry no data, so only normal rows are filled; the tag below
        // still applies to every row.
        if (bean.getSettingLayoutStyle() == SettingInfo.SettingLayoutStyle.Normal) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            // Titles and tips are parsed as HTML so markup in them renders; null is shown as empty
            // text.
            normalViewHolder.titleView.setText(Html.fromHtml(bean.getTitle() == null ? "" : bean.getTitle()));
            normalViewHolder.tipsView.setText(Html.fromHtml(bean.getTips() == null ? "" : bean.getTips()));

            // A zero resource id means no icon. The right icon turns INVISIBLE rather than GONE,
            // so it keeps its space and the row layout doesn't shift.
            if (bean.getRightRes() != 0) {
                normalViewHolder.rightIcon.setVisibility(View.VISIBLE);
                normalViewHolder.rightIcon.setImageResource(bean.getRightRes());
            } else {
                normalViewHolder.rightIcon.setVisibility(View.INVISIBLE);
            }
            if (bean.getLeftRes() != 0) {
                normalViewHolder.leftIcon.setImageResource(bean.getLeftRes());
            }

            // Zero means no custom color. Title and tips then both fall back to the same fixed
            // color, set in each branch so a recycled row can't keep an older row's color.
            if (bean.getTitleColor() != 0) {
                normalViewHolder.titleView.setTextColor(bean.getTitleColor());
            } else {
                normalViewHolder.titleView.setTextColor(Color.parseColor("#914e00"));
            }

            if (bean.getTitleTipsColor() != 0) {
                normalViewHolder.tipsView.setTextColor(bean.getTitleTipsColor());
            } else {
                normalViewHolder.tipsView.setTextColor(Color.parseColor("#914e00"));
            }
        }
        holder.itemView.setTag(position);
    }

    /**
     * list 列表数量
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 普通样式
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {
        public TextView tipsView;
        public TextView titleView;
        public ImageView leftIcon;
        public ImageView rightIcon;

        public NormalViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.qg);
            tipsView = view.findViewById(R.id.qf);
            leftIcon = view.findViewById(R.id.g8);
            rightIcon = view.findViewById(R.id.gp);
        }
    }

    /**
     * 间隔
     */
    public class BlankViewHolder extends RecyclerView.ViewHolder {
        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 分割线
     */
    public class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
