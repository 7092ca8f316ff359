/*
 * Binds frequencies, runways or NOTAMs into a RecyclerView, with the kind fixed by the viewType
 * given at construction: 0 shows frequencies, 1 runways, and any other value NOTAMs.
 * onCreateViewHolder inflates that kind's layout and stores its text views in a matching holder.
 * onBindViewHolder reads the item at the position and writes it into those views. The same field
 * drives all three methods, so every row of one adapter has the same layout.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Frequency;
import fr.alvatix.sdvfrnext.models.Notam;
import fr.alvatix.sdvfrnext.models.Runway;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

public final class InfoListAdapter extends AdapterBase {
   /**
    * Elements must match the kind: Frequency for 0, Runway for 1, Notam otherwise; kinds 0 and 1
    * also cast the list itself to ArrayList.
    */
   public final List items;
   /**
    * Chosen once per adapter; unlike RecyclerView's own view type, it does not vary per position.
    */
   public final int viewType;

   public InfoListAdapter(List items, int viewType) {
      super();
      this.viewType = viewType;
      this.items = items;
   }

   @Override
   public int getItemCount() {
      int count;
      switch(this.viewType) {
      case 0:
         count = ((ArrayList)this.items).size();
         break;
      case 1:
         count = ((ArrayList)this.items).size();
         break;
      default:
         count = this.items.size();
      }

      return count;
   }

   @Override
   public void onBindViewHolder(ViewHolderBase holder, int position) {
      switch(this.viewType) {
      case 0:
         // A holder of another class is left unbound, with no exception.
         if (holder instanceof TextViewHolder) {
            Object[] frequencyArgs = new Object[1];
            Frequency frequency = (Frequency)((ArrayList)this.items).get(position);
            TextViewHolder frequencyHolder = (TextViewHolder)holder;
            TextView firstText = frequencyHolder.firstText;
            double frequencyValue = frequency.getFrequency();
            Locale locale = Locale.US;
            frequencyArgs[0] = frequencyValue;
            // Formats with three decimals and a US locale, so 118.5 appears as "118.500" with a
            // dot whatever the device locale.
            TextHelpers.setFormattedText(frequencyArgs, 1, locale, "%.03f", firstText);
            frequencyHolder.secondText.setText(frequency.getService());
            String description = frequency.getDescription();
            TextView thirdText = frequencyHolder.thirdText;
            if (description != null) {
               thirdText.setText(frequency.getDescription());
            } else {
               thirdText.setText(firstText.getContext().getResources().getString(R.string.empty));
            }
         }
         break;
      case 1:
         if (holder instanceof RunwayViewHolder) {
            Object[] runwayArgs = new Object[2];
            Runway runway = (Runway)((ArrayList)this.items).get(position);
            RunwayViewHolder runwayHolder = (RunwayViewHolder)holder;
            runwayHolder.codeText.setText(runway.getCode());
            runwayHolder.surfaceText.setText(runway.getSurface());
            TextView sizeText = runwayHolder.sizeText;
            Locale locale = Locale.US;
            runwayArgs[0] = runway.getLength();
            runwayArgs[1] = runway.getWidth();
            // With length 1200 and width 30 this shows "1200 x 30 (m)".
            TextHelpers.setFormattedText(runwayArgs, 2, locale, "%d x %d (m)", sizeText);
         }
         break;
      default:
         if (holder instanceof TextViewHolder2) {
            Notam notam = (Notam)this.items.get(position);
            TextView textView = ((TextViewHolder2)holder).textView;
            Pattern notamIdPattern = NotamFormatter.NOTAM_ID_PATTERN;
            Context context = textView.getContext();
            // The NOTAM is formatted as HTML and parsed.
            textView.setText(Html.fromHtml(NotamFormatter.formatNotam(notam, context), Html.FROM_HTML_MODE_LEGACY));
            textView.setMovementMethod(new SafeLinkMovementMethod(Objects.requireNonNull(textView.getContext())));
         }
      }

   }

   @Override
   public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
      switch(this.viewType) {
      case 0: {
         // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
         // parent is still passed so layout params are resolved.
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frequency, parent, false);
         TextViewHolder frequencyHolder = new TextViewHolder(Objects.requireNonNull(view));
         // Views are looked up once here, so binding does not search the tree again; an id absent
         // from the layout leaves the field null.
         View frequencyView = view.findViewById(R.id.lblFrequency);
         frequencyHolder.firstText = (TextView)frequencyView;
         View fromView = view.findViewById(R.id.lblFrequencyFrom);
         frequencyHolder.secondText = (TextView)fromView;
         View detailsView = view.findViewById(R.id.lblFrequencyDetails);
         frequencyHolder.thirdText = (TextView)detailsView;
         return frequencyHolder;
      }
      case 1: {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_runway, parent, false);
         RunwayViewHolder runwayHolder = new RunwayViewHolder(Objects.requireNonNull(view));
         View codeView = view.findViewById(R.id.lblRunwayCode);
         runwayHolder.codeText = (TextView)codeView;
         View surfaceView = view.findViewById(R.id.lblRunwaySurface);
         runwayHolder.surfaceText = (TextView)surfaceView;
         View sizeView = view.findViewById(R.id.lblRunwaySize);
         runwayHolder.sizeText = (TextView)sizeView;
         return runwayHolder;
      }
      default: {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notam, parent, false);
         TextViewHolder2 notamHolder = new TextViewHolder2(Objects.requireNonNull(view));
         View notamView = view.findViewById(R.id.lblNotam);
         notamHolder.textView = (TextView)notamView;
         return notamHolder;
      }
      }
   }
}
