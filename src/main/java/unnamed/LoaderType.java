package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.data.UserDatabase;
import fr.alvatix.sdvfrnext.models.RouteItem;

import kotlin.jvm.internal.Ref;

/**
 * The progress dialog around a background task, the user database, and (type 20) the route list's
 * callback, which does nothing. The library bodies that were merged into this class are not here.
 */
public class LoaderType implements RouteCallback
{
    public final int type;
    public static final LoaderType TYPE_7 = new LoaderType(7);
    public LoaderType(int t)
    {
        type = t;
    }
    public static void runWithProgressDialog(Context context, Invokable doOnThread, ActionFunction2 doOnMainAfterThread, boolean cancelable)
    {
        // Throws NullPointerException right away on a null context.
        context.getClass();
        // The runnable gets a main-thread handler so the follow-up action can be posted back to
        // the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        context.getClass();
        // The dialog sits in a mutable holder handed to the runnable, which can reach it from the
        // other thread.
        Ref.ObjectRef dialogRef = new Ref.ObjectRef();
        dialogRef.element = new Dialog(context);
        // A dialog is always created, but it is shown only when the flag is set.
        if (cancelable)
        {
            View waitView = LayoutInflater.from(context).inflate(R.layout.dialog_wait, null);
            ((Dialog) dialogRef.element).setContentView(waitView);
            ((Dialog) dialogRef.element).setCancelable(false);
            Window window = ((Dialog) dialogRef.element).getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            ((Dialog) dialogRef.element).show();
        }
        new Thread(
                new ProgressRunnable(
                        doOnThread,
                        handler,
                        doOnMainAfterThread,
                        cancelable,
                        dialogRef,
                        1
                )
        ).start();
    }

    public static volatile UserDatabase database;

    @Override
	public void onRouteAdded(RouteListAdapter me, RouteItem route) {
        
    }

    @Override
	public void onRouteRemoved(RouteListAdapter me, RouteItem route) {
        
    }

    /**
     * Lazy creation with a double check: the volatile read gives a lock-free fast path, and the
     * second read under the lock stops two threads from both building it.
     */
    public UserDatabase getDatabase() {
        UserDatabase db = database;
        if (db != null) {
            return db;
        } else {
            synchronized (LoaderType.class) {
                UserDatabase resolvedDatabase = database;
                if (resolvedDatabase == null) {
                    App app = App.instance;
                    app.getClass();
                    RoomDatabase.Builder builder = Room.databaseBuilder(app, UserDatabase.class, "user");
                    builder.allowMainThreadQueries();
                    resolvedDatabase = (UserDatabase) builder.build();
                        // The database is opened (created or migrated) before the field is
                        // published, so a failed open throws here and the fast path never returns
                        // a database that could not be opened.
                        resolvedDatabase.getOpenHelper().getWritableDatabase();
                    database = resolvedDatabase;
                }

                return resolvedDatabase;
            }
        }
    }
}
