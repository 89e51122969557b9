/*
 * Lists policy titles and opens each policy's link through ARouter when its row is tapped. The
 * adapter keeps the list it was given and reads from it on every bind and every click.
 */
package g.r.j.t.viewmodel.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.global.myaccount.tab.entities.AboutPagePolicyEntity.Policy;
import com.taobao.tmoversea.android.R;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class PolicyAdapter extends RecyclerView.Adapter<PolicyAdapter.PolicyViewHolder> {

  public List<Policy> policies;

  public PolicyAdapter(List<Policy> policies) {
    this.policies = policies;
  }

  @NonNull
  @Override
  public PolicyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_myaccount_about_polices_item, parent, false);
    return new PolicyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull PolicyViewHolder holder, int position) {
    holder.titleView.setText(policies.get(position).title);
    // The list is read again when the row is tapped, using the position captured at bind, so the
    // URL comes from whatever entry sits at that position at click time.
    holder.policyItemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ARouter.getInstance().build(Uri.parse(policies.get(position).linkUrl))
            .navigation(view.getContext());
      }
    });
  }

  @Override
  public int getItemCount() {
    return policies.size();
  }

  public static class PolicyViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public View policyItemView;

    public PolicyViewHolder(@NonNull View itemView) {
      // Both views are looked up once per holder, so the inflated layout must contain
      // service_policy_title and policy_item.
      super(itemView);
      titleView = itemView.findViewById(R.id.service_policy_title);
      policyItemView = itemView.findViewById(R.id.policy_item);
    }
  }
}
