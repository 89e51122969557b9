package payment.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;
import com.alibaba.global.payment.ui.widgets.PaymentLinearContainerView;
import com.taobao.tmoversea.android.R;

import app.floor.model2.PaymentFloor;
import app.floor.model2.ViewHolderFactory2;
import app.registry.ComponentRegistry;
import app.payment.util.PaymentLog;

import java.util.HashMap;

/**
 * Builds one view per floor through the registry factory that matches the floor's component type.
 */
public class PaymentFloorAdapter extends BaseDataAdapter<PaymentFloor> {

	public HashMap<Integer, ViewHolder> viewHolders                        = new HashMap<Integer, ViewHolder>();
	public ComponentRegistry              viewHolderRegistry;

	// resource id used as the tag key under which each item view keeps its holder
	public static int                     errorTipResId                      = R.string.payment_result_general_error_tip;

	public PaymentLinearContainerView      container;

	public PaymentFloorAdapter(Context context,
			PaymentLinearContainerView container,
			ComponentRegistry viewHolderRegistry) {
		super(context);
		this.container = container;
		this.viewHolderRegistry = viewHolderRegistry;
	}

	/**
	 * Delegates to the container, which owns the views.
	 */
	public void resetContainer() {
		container.refreshViews();
	}

	public void bindView(View convertView, PaymentFloor data) {
		// Reads the plain tag that getView sets. Views without a holder are left unbound.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (null != holder) {
			holder.bind(data);
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PaymentFloor viewModel = getItem(position);
		// A null floor looks up the factory for "".
		String componentType = "";
		if (viewModel != null) {
			componentType = viewModel.getComponentType();
		}
		// Holders are cached by position. A position keeps its holder while its floor keeps the
		// component type the holder was bound to; a floor of another type gets a new holder.
		ViewHolder cached = viewHolders.get(position);
		RecyclerView.ViewHolder viewHolder = cached;

		if (viewHolder == null || (cached.viewModel != null
				&& !TextUtils.equals(componentType, cached.viewModel.getComponentType()))) {
			ViewHolderFactory2 factory = viewHolderRegistry.find(componentType);
			if (factory != null) {
				viewHolder = factory.createViewHolder(parent);
				viewHolder.itemView.setTag(errorTipResId, viewHolder);
			} else {
				// No factory for this type: show an empty view without a holder and cache nothing.
				return new View(parent.getContext());
			}
			((HashMap) viewHolders).put(position, viewHolder);
		}
		// Plain tag read back by bindView. getView itself binds no data.
		viewHolder.itemView.setTag(viewHolder);
		PaymentLog.logInfo("PaymentFloorViewModelAdapter",
				"getView position: " + position + ", viewModel: " + viewModel
						+ ", viewHolder: " + viewHolder);
		return viewHolder.itemView;
	}

}
