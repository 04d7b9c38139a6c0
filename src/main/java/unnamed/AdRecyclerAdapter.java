/*
 * Turns a list of models into RecyclerView rows of three view types: an optional header at adapter
 * position 0, native ad rows for models whose isAd() is true, and ordinary rows that subclasses
 * create and bind with an item index already shifted back past the header. An ad row starts as an
 * empty root container. bindAd then fills it with the view kept on the model, or loads a new ad
 * from the network that getAdType names and keeps the built view on the model, so a later bind
 * reuses it. In a grid, header and ad rows span the whole row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.prividor.emisorascolombianas.R;
import com.prividor.emisorascolombianas.ypylibs.model.AbstractModel;

import java.util.ArrayList;

/**
 * A list adapter with an optional header view at position 0 and native ad rows for the ad
 * placeholder items. Subclasses create and bind the item rows, given the item's index.
 */
public abstract class AdRecyclerAdapter<T extends AbstractModel> extends BaseListAdapter<T> {
    /**
     * TYPE_ITEM is also the viewType that onCreateItemViewHolder receives, because header and ad
     * types return earlier in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_AD = 2;
    /**
     * Null means no header: headerCount() is then 0, and adapter positions map straight onto
     * items.
     */
    private final View headerView;

    public AdRecyclerAdapter(Context context, ArrayList<T> items) {
        this(context, items, null);
    }

    public AdRecyclerAdapter(Context context, ArrayList<T> items, View headerView) {
        super(context, items);
        this.headerView = headerView;
    }

    /**
     * Called from onCreateViewHolder only for TYPE_ITEM rows, so viewType is 1 there.
     */
    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * position is already an index into items, not an adapter position, because the header count
     * has been subtracted.
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public boolean isListMode() {
        return true;
    }

    /**
     * Any value other than "facebook", in any letter case, makes bindAd use the Google AdLoader.
     */
    public String getAdType() {
        return "google";
    }

    /**
     * Passed as the ad id to whichever loader bindAd creates; subclasses override it.
     */
    public String getNativeAdId() {
        return "";
    }

    /**
     * Inflated as the empty container of every ad row; onBindViewHolder casts it to ViewGroup, so
     * the layout's root must be a ViewGroup.
     */
    public int getNativeAdRootLayout() {
        return R.layout.item_native_ad_root;
    }

    /**
     * Both ad networks share inflateAdView, so their ads use the same layout and the same three
     * text fields.
     */
    public View createGoogleNativeAdView(AbstractModel model, ViewGroup parent, com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        return inflateAdView(parent, nativeAd.getHeadline(), nativeAd.getBody(), nativeAd.getCallToAction());
    }

    public View createFacebookNativeAdView(AbstractModel model, ViewGroup adContainer, NativeAdBase nativeAd) {
        return inflateAdView(adContainer, nativeAd.getAdHeadline(), nativeAd.getAdBodyText(), nativeAd.getAdCallToAction());
    }

    /** Fills the ad view's title, body and call to action from the ad. */
    public void bindFacebookNativeAd(NativeAdLayout adLayout, View adView, NativeAd nativeAd) {
        fillAdView(adView, nativeAd.getAdHeadline(), nativeAd.getAdBodyText(), nativeAd.getAdCallToAction());
    }

    private View inflateAdView(ViewGroup parent, String title, String body, String action) {
        // attachToRoot is false because showAdView adds the view to the row container later.
        View adView = layoutInflater.inflate(R.layout.item_fb_detail_native_ad, parent, false);
        fillAdView(adView, title, body, action);
        return adView;
    }

    /**
     * The view must contain tv_ad_title, tv_ad_body and btn_ad_action; if one is missing,
     * findViewById returns null and the cast call throws.
     */
    private static void fillAdView(View adView, String title, String body, String action) {
        ((TextView) adView.findViewById(R.id.tv_ad_title)).setText(title);
        ((TextView) adView.findViewById(R.id.tv_ad_body)).setText(body);
        ((TextView) adView.findViewById(R.id.btn_ad_action)).setText(action);
    }

    private int headerCount() {
        return headerView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Example: 10 items with a header give 11 rows; the same items without a header give 10.
        return items.size() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) return TYPE_HEADER;
        // Example: with a header, position 1 reads items.get(0); without a header, it reads
        // items.get(1).
        return items.get(position - headerCount()).isAd() ? TYPE_AD : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Wraps the single headerView from the constructor; onBindViewHolder never binds it,
        // because neither of its branches matches TYPE_HEADER.
        if (viewType == TYPE_HEADER) return new RecyclerView.ViewHolder(headerView) {};
        if (viewType == TYPE_AD) {
            // The ad container is empty here and gets its content in onBindViewHolder through
            // bindAd.
            return new RecyclerView.ViewHolder(layoutInflater.inflate(getNativeAdRootLayout(), parent, false)) {};
        }
        RecyclerView.ViewHolder holder = onCreateItemViewHolder(parent, viewType);
        // Only holders that extend BaseViewHolder get the right-to-left hook, and only when the
        // parent lays out right to left.
        if (holder instanceof BaseViewHolder && parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            ((BaseViewHolder) holder).alignTextToEnd();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_AD) {
            // The cast works because getNativeAdRootLayout must inflate a ViewGroup.
            bindAd((ViewGroup) holder.itemView, items.get(position - headerCount()));
        } else if (viewType == TYPE_ITEM) {
            onBindItemViewHolder(holder, position - headerCount());
        }
    }

    /** Shows the model's kept ad view, or asks the ad network of getAdType() for one. */
    private void bindAd(ViewGroup container, T model) {
        // A view kept from an earlier load is shown again, so scrolling back to this row or
        // rebinding it makes no new ad request.
        if (model.getNativeAdView() != null) {
            showAdView(container, model.getNativeAdView());
            return;
        }
        // Clears what a recycled container still shows, so another row's ad is not visible while
        // the new ad loads.
        container.removeAllViews();
        // Each bind without a kept view starts a new load; the callback runs later and both stores
        // and shows the view it builds.
        if ("facebook".equalsIgnoreCase(getAdType())) {
            new NativeAd(context, getNativeAdId()).loadAd(ad -> showAdView(container, model, createFacebookNativeAdView(model, container, ad)));
        } else {
            new AdLoader(context, getNativeAdId(), ad -> showAdView(container, model, createGoogleNativeAdView(model, container, ad))).loadAd();
        }
    }

    private void showAdView(ViewGroup container, T model, View adView) {
        // The view is stored first, so the next bind of this model takes the early return in
        // bindAd.
        model.setNativeAdView(adView);
        showAdView(container, adView);
    }

    private void showAdView(ViewGroup container, View adView) {
        // A view can have only one parent, so a kept ad view still attached to an older row
        // container is detached first; otherwise addView would throw.
        if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
        container.removeAllViews();
        container.addView(adView);
    }

    /** In a grid, the header and the ad rows take the whole width. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // In list mode, the default, spans are left as they are; header and ads span the full
        // width only when a subclass returns false here and the list uses a GridLayoutManager.
        if (!isListMode() && manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with a span count of 3, an item row takes 1 span, while header and
                    // ad rows take all 3.
                    return getItemViewType(position) == TYPE_ITEM ? 1 : grid.getSpanCount();
                }
            });
        }
    }
}
