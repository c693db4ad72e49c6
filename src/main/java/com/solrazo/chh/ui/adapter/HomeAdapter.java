/*
 * Builds the home screen as a list of up to four sections, one row each: banners, leads, services
 * and news. setData flattens the non-empty lists of a HomeBean into objects in that fixed order.
 * getItemViewType picks a section type from the class of each list's first element, and each view
 * holder reads its data straight from homeBean when it is bound. Taps inside the sections go to
 * the OnItemClickListener and OnChildClickListener set from outside. setYiqingBean triggers a
 * rebind so the service section can update its iv_ztc image.
 */
package com.solrazo.chh.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.p.lib.utils.DensityUtil;
import com.p.lib.view.RecycleViewDivider;
import com.solrazo.chh.R;
import com.solrazo.chh.bean.BannerEntity;
import com.solrazo.chh.bean.HomeBean;
import com.solrazo.chh.bean.LeadBean;
import com.solrazo.chh.bean.NewsBean;
import com.solrazo.chh.bean.ServiceBean;
import com.solrazo.chh.bean.YiqingBean;
import com.solrazo.chh.utils.GlideImageLoader;
import com.solrazo.chh.widget.IndicatorView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页adapter
 */

public class HomeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private HomeBean homeBean;
    private YiqingBean yiqingBean;
    /**
     * Holds one entry per visible section, each a whole List from homeBean. The adapter position
     * is the section index, not an item index.
     */
    private List<Object> objects = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnChildClickListener onChildClickListener;
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    public static final int LAYOUT_TYPE_BANNER = 1;
    public static final int LAYOUT_TYPE_LEAD = 2;
    public static final int LAYOUT_TYPE_SERVICE = 3;
    public static final int LAYOUT_TYPE_NEWS = 4;

    public HomeAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Notifies so that bound service rows rerun setData and apply the new code to iv_ztc.
     */
    public void setYiqingBean(YiqingBean yiqingBean) {
        this.yiqingBean = yiqingBean;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    /**
     * Clearing first means a null bean leaves zero rows. No notify call is made here, so the
     * RecyclerView only sees the new sections after a later notify, such as the one in
     * setYiqingBean. For a bean with banners and news only, objects holds two lists: banners at
     * position 0 and news at position 1.
     */
    public void setData(HomeBean homeBean) {
        objects.clear();
        this.homeBean = homeBean;
        if (homeBean == null) return;
        // Empty lists are skipped, so the get(0) in getItemViewType never reads from an empty
        // list.
        if (homeBean.getBanners() != null && homeBean.getBanners().size() != 0) {
            objects.add(homeBean.getBanners());
        }
        if (homeBean.getLeadBeans() != null && homeBean.getLeadBeans().size() != 0) {
            objects.add(homeBean.getLeadBeans());
        }
        if (homeBean.getServiceBeans() != null && homeBean.getServiceBeans().size() != 0) {
            objects.add(homeBean.getServiceBeans());
        }
        if (homeBean.getNewsBeans() != null && homeBean.getNewsBeans().size() != 0) {
            objects.add(homeBean.getNewsBeans());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_TYPE_BANNER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_banner, parent, false);
            return new BannerViewHolder(view);
        } else if (viewType == LAYOUT_TYPE_LEAD) {
            // Lead, service and news rows inflate the same layout; their view holders configure it
            // differently.
            View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview, parent, false);
            return new LeadViewHolder(view);
        } else if (viewType == LAYOUT_TYPE_SERVICE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview, parent, false);
            return new ServiceViewHolder(view);
        } else if (viewType == LAYOUT_TYPE_NEWS) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview, parent, false);
            return new NewsViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The position is not used; each holder pulls its own list from homeBean.
        if (viewHolder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
            bannerViewHolder.setData();
        } else if (viewHolder instanceof LeadViewHolder) {
            LeadViewHolder leadViewHolder = (LeadViewHolder) viewHolder;
            leadViewHolder.setData();
        } else if (viewHolder instanceof ServiceViewHolder) {
            ServiceViewHolder serviceViewHolder = (ServiceViewHolder) viewHolder;
            serviceViewHolder.setData();
        } else if (viewHolder instanceof NewsViewHolder) {
            NewsViewHolder newsViewHolder = (NewsViewHolder) viewHolder;
            newsViewHolder.setData();
        }
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that does not match the four element classes falls back to the banner type.
        if (objects.get(position) instanceof List) {
            Object o = ((List) objects.get(position)).get(0);
            if (o instanceof BannerEntity) {
                return LAYOUT_TYPE_BANNER;
            } else if (o instanceof LeadBean) {
                return LAYOUT_TYPE_LEAD;
            } else if (o instanceof ServiceBean) {
                return LAYOUT_TYPE_SERVICE;
            } else if (o instanceof NewsBean) {
                return LAYOUT_TYPE_NEWS;
            }
        }
        return LAYOUT_TYPE_BANNER;
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        Banner banner;
        int selectPo;
        RelativeLayout rl_banner;
        IndicatorView indicatorview;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            rl_banner = itemView.findViewById(R.id.rl_banner);
            ViewGroup.LayoutParams rl_params = rl_banner.getLayoutParams();
            // The banner area is sized to a third of the screen height, read from
            // DensityUtil.screenHeight.
            rl_params.height = DensityUtil.screenHeight / 3;
            rl_banner.setLayoutParams(rl_params);
            indicatorview = itemView.findViewById(R.id.indicatorview);
        }

        public void setData() {
            // Only the banner URLs are handed to the Banner, which loads them through
            // GlideImageLoader. The indicator is sized to the same count.
            List images = new ArrayList();
            for (BannerEntity bannerEntity : homeBean.getBanners()) {
                String url = bannerEntity.getBannerUrl();
                images.add(url);
            }
            indicatorview.setVpSize(images.size());
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(images);
            banner.setBannerAnimation(Transformer.Accordion);
            banner.start();
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Records the page the scroll starts from, plus one, for the check in
                    // onPageSelected.
                    selectPo = position + 1;
                }

                @Override
                public void onPageSelected(int position) {
                    // With three images, a scroll that started from index 2 leaves selectPo at 3,
                    // so the next selection passes false to setPosition. Every other selection
                    // passes true.
                    if (selectPo == images.size()) {
                        indicatorview.setPosition(position, false);
                    } else {
                        indicatorview.setPosition(position, true);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (onItemClickListener != null) {
                        // Forwards the Banner view together with the tapped banner index.
                        onItemClickListener.onBannerClick(banner, position);

                    }
                }
            });
        }
    }

    class LeadViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mLeadRV;
        LinearLayout ll_title;
        HomeLeadAdapter homeLeadAdapter;

        public LeadViewHolder(View itemView) {
            super(itemView);
            ll_title = itemView.findViewById(R.id.ll_title);
            // The lead section shows no title bar and lays its items out in two columns.
            ll_title.setVisibility(View.GONE);
            mLeadRV = itemView.findViewById(R.id.recyclerview);
            GridLayoutManager manager = new GridLayoutManager(mContext, 2);
            mLeadRV.setLayoutManager(manager);
            homeLeadAdapter = new HomeLeadAdapter(R.layout.item_lead);
            mLeadRV.setAdapter(homeLeadAdapter);

        }

        public void setData() {
            // setData runs on each bind. It replaces the nested data and registers the listener
            // again on the holder's single HomeLeadAdapter.
            homeLeadAdapter.setNewData(homeBean.getLeadBeans());
            homeLeadAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only taps on card_view are forwarded, as OnLineInquiry with the lead's
                    // index.
                    switch (view.getId()) {
                        case R.id.card_view:
                            onItemClickListener.OnLineInquiry(view, position);
                            break;
                    }
                }
            });
        }
    }

    class ServiceViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mServiceRV;
        LinearLayout ll_title;
        HomeServiceAdapter homeServiceAdapter;
        ImageView iv_ztc;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            ll_title = itemView.findViewById(R.id.ll_title);
            iv_ztc = itemView.findViewById(R.id.iv_ztc);
            // The service section keeps its title bar and uses a four-column grid.
            ll_title.setVisibility(View.VISIBLE);
            mServiceRV = itemView.findViewById(R.id.recyclerview);
            GridLayoutManager manager = new GridLayoutManager(mContext, 4);
            mServiceRV.setLayoutManager(manager);
            homeServiceAdapter = new HomeServiceAdapter(R.layout.item_service);
            mServiceRV.setAdapter(homeServiceAdapter);
        }

        public void setData() {
            // While yiqingBean is null, iv_ztc keeps its current visibility. Code 0 hides it and
            // any other code shows it.
            if (yiqingBean != null) {
                if (yiqingBean.code == 0) {
                    iv_ztc.setVisibility(View.GONE);
                } else {
                    iv_ztc.setVisibility(View.VISIBLE);
                }
            }
            homeServiceAdapter.setNewData(homeBean.getServiceBeans());
            homeServiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Every child click is forwarded, whatever view was tapped.
                    onItemClickListener.onMyServiceItemClick(view, position);
                }
            });
            iv_ztc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // iv_ztc taps go to the separate OnChildClickListener rather than to the item
                    // listener.
                    onChildClickListener.onYiqingClick(v);
                }
            });
        }

    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mNewsRV;
        LinearLayout ll_title;
        TextView tv_title;
        HomeNewsAdapter homeNewsAdapter;

        public NewsViewHolder(View itemView) {
            super(itemView);
            ll_title = itemView.findViewById(R.id.ll_title);
            tv_title = itemView.findViewById(R.id.tv_title);
            // The news title text is set once, when the holder is created.
            tv_title.setText("彩虹资讯");
            mNewsRV = itemView.findViewById(R.id.recyclerview);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mNewsRV.setLayoutManager(manager);
            // Rows are separated by a RecycleViewDivider, given HORIZONTAL as its orientation
            // argument.
            mNewsRV.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL));
            homeNewsAdapter = new HomeNewsAdapter(R.layout.item_news);
            mNewsRV.setAdapter(homeNewsAdapter);

        }

        public void setData() {
            homeNewsAdapter.setNewData(homeBean.getNewsBeans());
            // News uses whole-row item clicks, unlike the lead and service sections, which use
            // child clicks.
            homeNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    onItemClickListener.onNewsItemClick(view, position);
                }
            });
        }

    }

    /**
     * There is one callback per section. Each po is the index inside that section's list, not the
     * position in the home list.
     */
    public interface OnItemClickListener {
        void OnLineInquiry(View view, int po);

        void onMyServiceItemClick(View view, int po);

        void onNewsItemClick(View view, int po);

        void onBannerClick(View view, int po);
    }

    /**
     * Receives taps on the service section's iv_ztc image.
     */
    public interface OnChildClickListener {
        void onYiqingClick(View view);
    }

}
