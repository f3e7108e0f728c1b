/*
 * Shows a list of thumbnail items as images in a RecyclerView. Each row is inflated from the
 * appitem layout. Picasso then loads the item's image URL into the row's ImageView at a square
 * size taken from one dimension resource, and shows the round drawable both while loading and on
 * error. Every bind also attaches a click listener built from this adapter and the holder.
 */
package taboo.wallpaper.game.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import emoji.live.wallpaper.R;

import java.util.List;

import taboo.wallpaper.game.TabooApplication;
import taboo.wallpaper.game.model.ThumbnailItem;
import taboo.wallpaper.game.util.LogUtils;

public class ImageAdapter extends RecyclerView.Adapter {

    List<ThumbnailItem> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createImageHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createImageHolder is the only holder factory here and ignores
        // viewType.
        bindImage((ImageHolder) holder, position);
    }

    public ImageAdapter(List<ThumbnailItem> items){
        this.items = items;
    }
    public ImageHolder createImageHolder(ViewGroup viewGroup, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView, which requires
        // that.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appitem, viewGroup, false);
        return new ImageHolder(view);
    }

    public void bindImage(final ImageHolder imageHolder, final int position) {
        ThumbnailItem item = items.get(position);
        LogUtils.log(item.getName());

        Picasso.with(TabooApplication.getInstance())
                .load(item.getImageUrl())
                .resizeDimen(R.dimen.recommend_list_image_size, R.dimen.recommend_list_image_size)
                .placeholder(TabooApplication.getInstance().getResources().getDrawable(R.drawable.round))
                .error(TabooApplication.getInstance().getResources().getDrawable(R.drawable.round))
                .into(imageHolder.image);

        // A new listener is set on each bind, so a recycled holder's clicks follow its current
        // binding rather than an earlier position.
        imageHolder.image.setOnClickListener(new ImageClickListener(this, imageHolder));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never calls bindImage and items.get is
        // never reached.
        return items == null? 0: items.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageHolder(View view){
            super(view);
            image = (ImageView) view.findViewById(R.id.imageView);
        }
    }
}
