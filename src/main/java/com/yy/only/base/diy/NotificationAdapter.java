/*
 * Feeds the area's shared notification list into the RecyclerView. For each item it picks a layout
 * and holder from the item's type code, then fills the holder in. Type 0 is an app notification, 1
 * the permission tip, 2 a news push with a title and image, 3 a news item that supplies its own
 * view, and 4 an ad. Item count and view types are read under the area's lock, and swipe state
 * goes through the library's item manager.
 */
package com.yy.only.base.diy;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.squareup.picasso.Picasso;
import com.yy.only.base.R;
import com.yy.only.base.notification.NNewsModel;
import com.yy.only.base.notification.NewsPushModel;
import com.yy.only.base.notification.NotificationItem;
import com.yy.only.base.notification.PushModel;

class NotificationAdapter extends RecyclerSwipeAdapter {
    final NotificationArea area;

    NotificationAdapter(NotificationArea area) {
        this.area = area;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder(((NotificationViewHolder) viewHolder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createHolder(viewGroup, type);
    }


    /**
     * The same id is returned for every position, so every swipeable row layout must use
     * R.id.swipe for its swipe layout.
     */
    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    /**
     * The value returned here is the type later passed to createHolder, so both methods must agree
     * on the codes 0 to 4.
     */
    @Override
    public int getItemViewType(int position) {
        synchronized (area.lock) {
            return area.notifications.get(position).getType();
        }
    }


    /**
     * Inflates the layout for the type. Type 4 gets an AdViewHolder and any other type a
     * NormalViewHolder. attachToRoot is false because the RecyclerView attaches rows itself.
     */
    public NotificationViewHolder createHolder(ViewGroup parent, int type) {
        View itemView = null;
        if (type == 0) {
            itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_notification_list_item, parent, false);
        } else if (type == 1) {
            itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_notification_permission_list_item, parent, false);
        } else if (type == 2) {
            itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_news_notification_list_item, parent, false);
        } else if (type == 3) {
            itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_nnfnews_notification_list_item, parent, false);
        } else if (type == 4) {
            itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_notification_ad, parent, false);
        }
        if (type == 4) {
            return new AdViewHolder(area, itemView);
        }
        return new NormalViewHolder(area, itemView);
    }

    /**
     * Picks the bind step from the item's own type, which matches the holder class because
     * getItemViewType returns that same value.
     */
    public void bindHolder(NotificationViewHolder holder, int position) {
        final NotificationItem notification = area.notifications.get(position);
        if (notification.getType() == 0) {
            bindNormalItem(((NormalViewHolder) holder), notification);
        } else if (notification.getType() == 1) {
            bindPermissionItem(((NormalViewHolder) holder));
        } else if (notification.getType() == 2) {
            bindNewsItem(((NormalViewHolder) holder), notification);
        } else if (notification.getType() == 3) {
            bindNNewsItem(((NormalViewHolder) holder), notification);
        } else if (notification.getType() == 4) {
            ((AdViewHolder) holder).bindAd(notification);
        }
        // Only swipe rows are registered with the item manager, which records which position is
        // open; ad rows are never bound to it.
        if (holder instanceof NormalViewHolder) {
            mItemManger.bindView(((NormalViewHolder) holder).swipeLayout, position);
        }
    }


    /**
     * The permission tip has fixed text, so only its time is set, using the current time on every
     * bind. Alpha is reset to 1 on each bind so a recycled row never keeps an alpha set elsewhere.
     */
    private void bindPermissionItem(NormalViewHolder holder) {
        holder.swipeLayout.setAlpha(1.0f);
        String timeStr = area.formatTime(System.currentTimeMillis());
        holder.timeView.setText(timeStr);
    }

    private void bindNormalItem(NormalViewHolder holder, NotificationItem notification) {
        holder.swipeLayout.setAlpha(1.0f);
        holder.titleView.setText(notification.getTitle());
        holder.contentView.setText(notification.getContent());
        String timeStr = area.formatTime(notification.getTime());
        holder.timeView.setText(timeStr);
        holder.iconView.setImageBitmap(notification.getIcon());
    }

    /**
     * A null model, or any model other than NewsPushModel, leaves the row's views as they were.
     */
    private void bindNewsItem(NormalViewHolder holder, NotificationItem notification) {
        holder.swipeLayout.setAlpha(1.0f);
        PushModel model = notification.getModel();
        if (model == null) {
            return;
        }
        if (model instanceof NewsPushModel) {
            NewsPushModel newsPush = (NewsPushModel) model;
            bindNewsPush(holder, newsPush);
        }
    }

    /**
     * The news model builds its own view, which is moved into this row's emptied container; a null
     * view leaves the container empty.
     */
    private void bindNNewsItem(NormalViewHolder holder, NotificationItem notification) {
        holder.swipeLayout.setAlpha(1.0f);
        PushModel model = notification.getModel();
        if (model == null) {
            return;
        }
        if (model instanceof NNewsModel) {
            NNewsModel news = (NNewsModel) model;
            View view = news.getView();
            LinearLayout container = (LinearLayout) holder.swipeLayout.findViewById(R.id.ll_notification_container);
            container.removeAllViews();
            if (view != null) {
                // The view may still sit in the holder that showed this item before.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
            }
        }
    }

    /**
     * Picasso loads img_url in the background and sets the image into the icon view when it is
     * ready.
     */
    private void bindNewsPush(NormalViewHolder holder, NewsPushModel newsPush) {
        View newsContainer = holder.swipeLayout.findViewById(R.id.ll_notification_container);
        TextView contentView = (TextView) newsContainer.findViewById(R.id.tv_notification);
        ImageView contentIcon = (ImageView) newsContainer.findViewById(R.id.iv_notification);
        contentView.setText(newsPush.title);
        Picasso.with(area.getContext()).load(newsPush.img_url).into(contentIcon);
    }


    /**
     * Returns 0 when the lock is null. Otherwise it reads the size under the lock, so the count
     * agrees with concurrent changes made by the area.
     */
    @Override
    public int getItemCount() {
        if (area.lock != null) {
            synchronized (area.lock) {
                return area.notifications.size();
            }
        }
        return 0;
    }

}
