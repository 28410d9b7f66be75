/*
 * Binds one Ticket into a list row. The constructor inflates the row layout once. bindView fills
 * in the title and description for each ticket. The tap handler works from the ticket and position
 * bound last.
 */
package net.duohuo.magappx.main.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.user.model.Ticket;

/** A coupon / card: its title and description; a tap goes to the list's item listener, else opens the card. */
public class TicketView extends DataView<Ticket> {

    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.des)
    TextView desV;

    public TicketView(Context context) {
        super(context);
        // The row is inflated with a null parent, so the inflater applies no layout_ attributes
        // from the root of the layout.
        setView(LayoutInflater.from(context).inflate(R.layout.main_ticket_item, null));
    }

    @Override
    public void bindView(Ticket ticket) {
        titleV.setText(ticket.getTitle());
        desV.setText(ticket.getDes());
    }

    @OnClick(R.id.ticket_layout)
    public void ticketClick() {
        // A listener set by the list takes the whole tap. The link is opened only when no listener
        // is set.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(getData(), getPosition());
        } else {
            UrlScheme.toUrl(context, getData().getLink());
        }
    }
}
