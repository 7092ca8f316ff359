/*
 * Binds a list of Product objects to item_product rows in an Android list. getView reuses the
 * ProductViewHolder stored as a row's tag, or builds one when it inflates a new row. It then
 * attaches that holder to the product's download task and loads the image with Picasso. Finally it
 * sets the install button, delete button and progress bar from the product's status and from
 * whether a download task exists. The adapter passes itself to both buttons' click listeners.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Product;

import java.util.ArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ProductAdapter extends ArrayAdapter<Product>
{
    public final Context context;
    public final ArrayList<Product> products;
	public final FilterListener imageLoaderProvider;
    public ProductAdapter(Context c,ArrayList<Product> p,FilterListener hp)
	{
		// getView is overridden, so rows come from item_product rather than from this layout.
		super(c,android.R.layout.simple_list_item_1,p);
        context = c;
        products = p;
		imageLoaderProvider = hp;
    }
    @Override
    public final View getView(final int position,View row,ViewGroup parent) 
	{
        View itemView = row;
        ProductViewHolder holder;
        // Each getClass() call throws a NullPointerException on a null value, so a missing parent,
        // view id or tag fails at that point instead of at a later use.
        parent.getClass();
        final Product product = products.get(position);
        if (row == null) 
		{
            itemView = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
			itemView.getClass();
            holder = new ProductViewHolder();
			View getViewById = itemView.findViewById(R.id.imgProduct);
			getViewById.getClass();
            holder.image = (ImageView) getViewById;
			getViewById = itemView.findViewById(R.id.lblProduct);
			getViewById.getClass();
            holder.label = (TextView) getViewById;
			getViewById = itemView.findViewById(R.id.pgbProduct);
			getViewById.getClass();
            holder.progress = (ProgressBar) getViewById;
			getViewById = itemView.findViewById(R.id.btnProductInstall);
			getViewById.getClass();
            holder.installButton = (TextView) getViewById;
			getViewById = itemView.findViewById(R.id.btnProductDelete);
			getViewById.getClass();
            holder.deleteButton = (TextView) getViewById;
			FilterListener ih = imageLoaderProvider;
			ih.getClass();
            holder.imageLoaderProvider = ih;
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups in
            // the else branch.
            itemView.setTag(holder);
        } 
		else 
		{
			Object tag = row.getTag();
			tag.getClass();
            holder = (ProductViewHolder) tag;
        }
        DownloadTask task = product.getDownloadTask();
        if(task!=null) 
		{
            // A row's holder can be reused for another product, so the holder is reattached to
            // this product's task each time the row is bound.
            task.callback=holder;
        }
        holder.label.setText(product.getName());

		// The image is loaded by Picasso, with the map icon until it arrives or when there is none.
		String path = product.getImageUrl();
		// Only a non-null path that is empty after trimming, such as "  ", is rejected; a null
		// path still reaches Picasso.
		if (path != null && path.trim().length() == 0)
		{
			CompletionListener.failArgument("Path must not be empty.");
			return null;
		}
		Picasso.get().load(path).placeholder(R.drawable.ic_map).into(holder.image);
		// Delete shows only for TO_UPDATE or TO_DELETE products with no download task; for
		// example, a TO_UPDATE product with a task has delete hidden.
		if ((product.getStatus()==Product.Statuses.TO_UPDATE||product.getStatus()==Product.Statuses.TO_DELETE)&&product.getDownloadTask()==null) holder.deleteButton.setVisibility(View.VISIBLE);
        else holder.deleteButton.setVisibility(View.GONE);
        if (product.getStatus()==Product.Statuses.TO_DELETE) holder.installButton.setVisibility(View.GONE);
        else holder.installButton.setVisibility(View.VISIBLE);
		// A download task turns the install button into cancel and shows progress, whatever the
		// status; without one, TO_INSTALL and TO_UPDATE each set their own label.
		if(product.getDownloadTask()!=null) 
		{
            holder.progress.setVisibility(View.VISIBLE);
            holder.installButton.setText(context.getText(R.string.cancel));
        } 
		else if(product.getStatus()==Product.Statuses.TO_INSTALL) 
		{
            holder.progress.setVisibility(View.GONE);
            holder.installButton.setText(context.getText(R.string.install));
        } 
		else if(product.getStatus()==Product.Statuses.TO_UPDATE) 
		{
            holder.progress.setVisibility(View.GONE);
            holder.installButton.setText(context.getText(R.string.update));
        }
        // Listeners are set on every bind, so a reused row's buttons act on the product it now
        // shows.
        holder.deleteButton.setOnClickListener(new ClickHandler2(product,15,this));
		holder.installButton.setOnClickListener(new TypeClickListener(product,holder,this,3));
        return itemView;
    }
}
