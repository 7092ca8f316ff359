/*
 * Binds a list of NOTAMs to rows that show the formatted text and a counter. An unfiltered NOTAM
 * is numbered among the unfiltered ones in the accent color. A filtered one is numbered among the
 * filtered ones in the disabled color, with its filtering reason read from a string resource.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Notam;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class NotamAdapter extends AdapterBase {
    public final List notams;

    public NotamAdapter(List notamList) {
        this.notams = notamList;
    }

    @Override
    public final int getItemCount() {
        return this.notams.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        if (holder instanceof NotamViewHolder) {
            Notam notam = (Notam) this.notams.get(position);
            NotamViewHolder notamHolder = (NotamViewHolder) holder;
            TextView notamView = notamHolder.notamView;
            TextView numberView = notamHolder.numberView;
            Context context = numberView.getContext();
            // Counted again on every bind by a full pass over the list; a count that overflows
            // throws ArithmeticException.
            int filteredCount = 0;
            if (!this.notams.isEmpty()) {
                Iterator iterator = this.notams.iterator();

                while (iterator.hasNext()) {
                    Notam it = (Notam) iterator.next();
                    if (it.getFiltered() != Notam.NotamFiltering.NONE && ++filteredCount < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }

            int realNotamCount = this.notams.size() - filteredCount;
            String notamText = NotamFormatter.formatNotam(notam, context);
            notamView.setText(Html.fromHtml(notamText, Html.FROM_HTML_MODE_LEGACY));
            notamView.setMovementMethod(new SafeLinkMovementMethod(Objects.requireNonNull(notamView.getContext())));
            if (notam.getFiltered() == Notam.NotamFiltering.NONE) {
                numberView.setTextColor(context.getColor(R.color.accent));
                Locale locale = Locale.US;
                // Shows the 1-based position over the unfiltered total; e.g. position 0 with 3
                // unfiltered gives '1 / 3'.
                FormatUtils.formatInto(new Object[] {position + 1, realNotamCount}, 2, locale, "%d / %d", numberView);
                return;
            }

            // the string resource is looked up by the filtering reason's ordinal
            String identifier = Util.concatIntString(notam.getFiltered().ordinal(), "notamFiltering");
            int idValue;
            try {
                // Reads the static int id from the generated R.string class by name; getInt
                // ignores its argument for a static field. Any failure, such as no such field,
                // falls back to the error string.
                Field field = R.string.class.getDeclaredField(identifier);
                idValue = field.getInt(field);
            } catch (Exception e) {
                e.printStackTrace();
                idValue = R.string.error;
            }

            numberView.setTextColor(context.getColor(R.color.disabled));
            Locale locale = Locale.US;
            // Numbers a filtered NOTAM after the unfiltered ones; e.g. 5 NOTAMs with 2 filtered
            // give realNotamCount 3, so position 3 shows '1 / 2 (reason)'.
            FormatUtils.formatInto(new Object[] {position + 1 - realNotamCount, filteredCount, context.getResources().getString(idValue)}, 3, locale, "%d / %d (%s)", numberView);
        }
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup closest, int viewType) {
        View view = LayoutInflater.from(closest.getContext()).inflate(R.layout.item_route_notam, closest, false);
        NotamViewHolder holder = new NotamViewHolder(Objects.requireNonNull(view));
        holder.notamView = (TextView) view.findViewById(R.id.lblNotam);
        holder.numberView = (TextView) view.findViewById(R.id.lblNumber);
        return holder;
    }
}
