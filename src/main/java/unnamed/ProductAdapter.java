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

import com.squareup.picasso.PicassoProvider;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Product;

import java.util.ArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ProductAdapter extends ArrayAdapter<Product>
{
    public final Context context;
    public final ArrayList<Product> products;
	public final TypedHolder imageLoaderProvider;
    public ProductAdapter(Context c,ArrayList<Product> p,TypedHolder hp)
	{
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
        // The getClass calls throw NullPointerException here if the value is null, before it is
        // used.
        parent.getClass();
        final Product product = products.get(position);
        // A null row gets a new view and holder. Otherwise the recycled view's tagged holder is
        // reused.
        if (row == null) 
		{
            itemView = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
			itemView.getClass();
            holder = new ProductViewHolder();
			View getViewById = itemView.findViewById(R.id.imgProduct);
			// Each lookup is null-checked this way, so a missing id fails at inflation.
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
			TypedHolder ih = imageLoaderProvider;
			ih.getClass();
            holder.imageLoaderProvider = ih;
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
            // The running download now reports to the holder of the row showing this product.
            task.callback=holder;
        }
        holder.label.setText(product.getName());

		// lazily create the shared image loader
		if(ImageLoader.singleton==null)
		{
			synchronized(ImageLoader.class)
			{
				// Checked again under the lock so concurrent callers build only one loader.
				if(ImageLoader.singleton==null)
				{
					Context providerContext = PicassoProvider.context;
					if(providerContext==null)throw new IllegalStateException("context == null");
					Context appContext = providerContext.getApplicationContext();
					TypedHolder downloader = new TypedHolder(appContext,9);
					MemoryCache cache = new MemoryCache(appContext);
					// Three fixed worker threads take requests from a priority queue.
					ImageExecutor executor = new ImageExecutor(3,3,0L,TimeUnit.MILLISECONDS,new PriorityBlockingQueue<>(),new WorkerThreadFactory(1));
					CacheStatsCollector stats = new CacheStatsCollector(cache);
					ImageDispatcher dispatcher = new ImageDispatcher(appContext,executor,ImageLoader.mainHandler,downloader,cache,stats);
					ImageLoader.singleton = new ImageLoader(appContext,dispatcher,cache,stats);
				}
			}
		}
		ImageLoader p=ImageLoader.singleton;
		String path = product.getImageUrl();
		ImageRequestCreator req;
		if(path==null)req=new ImageRequestCreator(p, null);
		else
		{
			// A blank path makes getView return null after failArgument instead of a row view.
			if(path.trim().length()==0)
			{
				CompletionListener.failArgument("Path must not be empty.");
				return null;
			}
			req=new ImageRequestCreator(p,Uri.parse(path));
		}
		int resId;
		if((resId=R.drawable.ic_map)!=0)req.placeholderResId=resId;
		else
		{
			CompletionListener.failArgument("Placeholder image resource invalid.");
			return null;
		}
		ImageView target;
		RequestData data;
		p=req.loader;
		System.nanoTime();
		StringBuilder sharedBuilder;
		// Binding must run on the main thread; on any other thread null is returned after
		// failState.
		if (Looper.getMainLooper().getThread() != Thread.currentThread())
		{
			CompletionListener.failState("Method call should happen from the main thread.");
			return null;
		}
		else if((target=holder.image)==null)
		{
            CompletionListener.failArgument("Target must not be null.");
			return null;
		}
		else if((Uri)(data=req.data).uri== null)
		{
			p.cancelRequest(target);
			Drawable placeholder = (resId = req.placeholderResId)!=0 ? p.context.getDrawable(resId) : null;
			target.setImageDrawable(placeholder);
			if(target.getDrawable() instanceof Animatable)((Animatable)target.getDrawable()).start();
		}
		else
		{
			ImageRequestCreator.nextId.getAndIncrement();
			// Priority 0 is treated as unset and replaced by 2.
			if(data.priority==0)data.priority = 2;
			ImageRequest key = new ImageRequest((Uri)data.uri, data.priority);
			// The cache key is the uri text plus a newline, e.g. "a/b.png" becomes "a/b.png\n".
			// The shared builder is cleared after each use.
			sharedBuilder = ImageUtils.keyBuilder;
			Uri uri = (Uri)data.uri;
			if (uri != null)
			{
				path = uri.toString();
				sharedBuilder.ensureCapacity(path.length()+50);
				sharedBuilder.append(path);
			}
			else
			{
				sharedBuilder.ensureCapacity(50);
				sharedBuilder.append(0);
			}
			sharedBuilder.append('\n');
			path = sharedBuilder.toString();
			sharedBuilder.setLength(0);
			CacheEntry entry = ((EntryCache)p.cache.entries).get(path);
			Bitmap bm = entry == null ? (Bitmap)null : entry.bitmap;
			CacheStatsCollector cacheMetrics = p.stats;
			// Message 0 is sent on a cache hit, 1 on a miss.
			if (bm != null)cacheMetrics.handler.sendEmptyMessage(0);
			else cacheMetrics.handler.sendEmptyMessage(1);
			if (bm != null)
			{
				// A cached bitmap is shown at once, after cancelling any pending request for this
				// view.
				p.cancelRequest(target);
				Drawable previous = target.getDrawable();
				if(previous instanceof Animatable)((Animatable)previous).stop();
				target.setImageDrawable(new ImageDrawable(p.context,bm, previous, 1));
			} 
			else
			{
				Drawable placeholder = (resId = req.placeholderResId)!=0 ? p.context.getDrawable(resId) : null;
				target.setImageDrawable(placeholder);
				if(target.getDrawable()instanceof Animatable)((Animatable)target.getDrawable()).start();
				// On a miss the placeholder stays until the queued action delivers the image.
				p.enqueueAction(new ImageViewAction(p, target, key, path));
			}
		}
		// Delete is shown only for TO_UPDATE or TO_DELETE products with no download running.
		if ((product.getStatus()==Product.Statuses.TO_UPDATE||product.getStatus()==Product.Statuses.TO_DELETE)&&product.getDownloadTask()==null) holder.deleteButton.setVisibility(View.VISIBLE);
        else holder.deleteButton.setVisibility(View.GONE);
        if (product.getStatus()==Product.Statuses.TO_DELETE) holder.installButton.setVisibility(View.GONE);
        else holder.installButton.setVisibility(View.VISIBLE);
		// A running download takes precedence over status: progress is shown and the install
		// button reads cancel. For any other status, progress and button text keep whatever the
		// recycled view had.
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
        // Listeners are replaced on every bind so a recycled row acts on its current product.
        holder.deleteButton.setOnClickListener(new ClickHandler2(product,15,this));
		holder.installButton.setOnClickListener(new TypeClickListener(product,holder,this,3));
        return itemView;
    }
}
