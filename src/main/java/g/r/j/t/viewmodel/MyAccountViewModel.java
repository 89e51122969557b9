/*
 * Keeps the account tab's observable data for the UI. switchSource points accountData at one of
 * two streams from accountRepository, and refreshUpdate asks logisticsRepository to deliver into
 * updateData, but only when a user id is present. All requests run in viewModelScope, which is
 * cancelled when the view model is cleared.
 */
package g.r.j.t.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.taobao.global.myaccount.tab.vo.LogisticsCardItem;
import com.taobao.global.myaccount.tab.vo.UpdateData;
import com.taobao.login4android.Login;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.MediatorLiveData;
import myaccount.tab.data.HomeTemplateUseCase;
import myaccount.tab.data.LogisticsCardUseCase;
import myaccount.tab.data.UpdateDataUseCase;

import app.myaccount.tab.model.TabData;
import app.data.api.Result;

public class MyAccountViewModel extends ViewModel {

  public final HomeTemplateUseCase accountRepository = new HomeTemplateUseCase();
  // Constructed but not kept.
  {
    new LogisticsCardUseCase();
  }
  /**
   * The stream that accountData currently follows; null until the first switchSource call.
   */
  public LiveData<Result<TabData>> currentSource;
  public final UpdateDataUseCase logisticsRepository = new UpdateDataUseCase();

  public final MediatorLiveData<Result<TabData>> accountData = new MediatorLiveData<>();
  public final MediatorLiveData<Result<LogisticsCardItem>> logisticsData = new MediatorLiveData<>();
  public final MediatorLiveData<Result<UpdateData>> updateData = new MediatorLiveData<>();

  public void refreshUpdate() {
    // A null or empty user id skips the request, leaving updateData with its previous value.
    if (!TextUtils.isEmpty(Login.getUserId())) {
      logisticsRepository.call(null, updateData, ViewModelKt.getViewModelScope(this));
    }
  }

  public void switchSource(boolean remote) {
    LiveData<Result<TabData>> newSource;
    if (remote) {
      newSource = accountRepository.call(null, ViewModelKt.getViewModelScope(this));
    } else {
      newSource = accountRepository.execute(null, ViewModelKt.getViewModelScope(this));
    }
    // Null results are dropped, so accountData keeps its last value instead of being cleared.
    accountData.addSource(newSource, result -> {
      if (result == null) {
        return;
      }
      accountData.setValue(result);
    });
    // The old source is removed only after the new one is attached, so accountData always has a
    // source between the two calls.
    LiveData<Result<TabData>> source = currentSource;
    if (source != null) {
      accountData.removeSource(source);
    }
    currentSource = newSource;
  }
}
