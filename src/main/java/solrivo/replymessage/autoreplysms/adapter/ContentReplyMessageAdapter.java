/*
 * Shows one row per ContentReplyMessage, each holding only its reply text. Rows are read from the
 * list given to the constructor, which is held rather than copied, so changes to that list show on
 * the next redraw.
 */
package solrivo.replymessage.autoreplysms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import solrivo.replymessage.autoreplysms.R;
import solrivo.replymessage.autoreplysms.data.ContentReplyMessage;

public class ContentReplyMessageAdapter extends BaseAdapter{
    private static LayoutInflater inflater = null;
    private Context sContext;
    private List<ContentReplyMessage>sListContentReplyMessage;
    public ContentReplyMessageAdapter(Context mContext,List<ContentReplyMessage>mList){
      inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.sContext=mContext;
        this.sListContentReplyMessage=mList;
    }
    @Override
    public int getCount() {
        return sListContentReplyMessage.size();
    }

    @Override
    public ContentReplyMessage getItem(int i) {
        return sListContentReplyMessage.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on each call without using the recycled view; the static inflater is
        // the one set by the most recently built adapter.
        View rowView = inflater.inflate(R.layout.item_content_message, null);
        TextView txt = (TextView) rowView.findViewById(R.id.txt_dialog_content_sms);
        txt.setText(sListContentReplyMessage.get(i).getsContentReplySMS());
        return rowView;
    }
}
