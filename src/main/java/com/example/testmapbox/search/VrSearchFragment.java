/*
 * Runs a paged VR keyword search screen: a query comes from the search button, a recent-search row
 * or a hot tag, getSearch requests pages of ten from the old map service, and tapping a result
 * opens VrWebViewActivity. Recent searches and hot tags come from the server and are shown only
 * while the result panel is hidden, a switch made by updateResultView. searchGeneration is bumped
 * for each new or blocked search, and both search callbacks compare their captured value so pages
 * from an earlier query are dropped.
 */
package com.example.testmapbox.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.findmapbox.R;
import com.example.findmapbox.databinding.FragmentSearchVrBinding;
import com.example.testmapbox.BaseResponse;
import com.example.testmapbox.ImeiUtils;
import com.example.testmapbox.MapSharePreUtils;
import com.example.testmapbox.VrResponse;
import com.example.testmapbox.VrWebViewActivity;
import com.example.testmapbox.base.BaseFragment;
import com.example.testmapbox.utils.CheckWordUtils;
import com.example.testmapbox.utils.NetWorkUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VrSearchFragment extends BaseFragment {

/**
 * Backing list of queryHistoryAdapter; the click handlers read rows from it by position.
 */
private ArrayList<LateLySearchBean> lateLySearchBeans;
private QueryHistoryAdapter queryHistoryAdapter;
private HotSearchTagAdapter hotSearchTagAdapter;

private ArrayList<SearchVrBean> mSearchVrBean;
private SearchVrAdapter searchVrAdapter;
/**
 * Text of the running search: an equal request that is not a load-more is skipped, and load-more
 * repeats it. Reset to empty when the search box is emptied.
 */
private String mSearchStr;
private int pageNumber = 1;
/**
 * Incremented for every new or blocked search; callbacks carrying an older value return without
 * touching the list.
 */
private int searchGeneration;
private FragmentSearchVrBinding binding;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	binding = FragmentSearchVrBinding.inflate(inflater);

	return binding.getRoot();
}

@Override
public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
	lateLySearchBeans = new ArrayList<>();
	binding.rvQuery.setLayoutManager(new LinearLayoutManager(getActivity()));
	queryHistoryAdapter = new QueryHistoryAdapter(lateLySearchBeans);
	queryHistoryAdapter.addChildClickViewIds(R.id.iv_remove);
	queryHistoryAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
		@Override
		public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
			if (view.getId() == R.id.iv_remove) {
				// The position is read at click time; removeOne re-finds the same bean when the
				// server answers.
				removeOne(lateLySearchBeans.get(position).searchInfo, position);
			}
		}
	});
	queryHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
		@Override
		public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
			// Filling the box first shows the query; getSearch then skips it if it equals the
			// running search.
			binding.etvSearch.setText(lateLySearchBeans.get(position).searchInfo);
			getSearch(lateLySearchBeans.get(position).searchInfo, false);
		}
	});
	binding.rvQuery.setAdapter(queryHistoryAdapter);
	binding.clearHostory.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			removeAll();
		}
	});


	mSearchVrBean = new ArrayList<>();
	searchVrAdapter = new SearchVrAdapter(mSearchVrBean);
	binding.rvResult.setLayoutManager(new LinearLayoutManager(getActivity()));
	binding.rvResult.setAdapter(searchVrAdapter);
	searchVrAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// Repeats the active query with the next page; nothing happens after the box was
			// cleared and mSearchStr is empty.
			String string = mSearchStr;
			if (!TextUtils.isEmpty(string)) {
				getSearch(string, true);
			}
		}
	});
	searchVrAdapter.setOnItemClickListener(new OnItemClickListener() {
		@Override
		public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
			// Copies the chosen result into a VrResponse passed as the "vr_data" extra; clearing
			// the box afterwards fires the TextWatcher, which empties mSearchStr and brings back
			// history and hot tags.
			SearchVrBean dataBean = mSearchVrBean.get(position);
			VrResponse data = new VrResponse();
			data.name = dataBean.name;
			data.vrUrl = dataBean.vrUrl;
			data.gtId = dataBean.gtId;
			data.ltId = dataBean.ltId;
			data.id = dataBean.id;
			Intent intent = new Intent(getActivity(), VrWebViewActivity.class);
			intent.putExtra("vr_data", data);
			startActivity(intent);
			binding.etvSearch.setText("");
		}
	});
	// Both requests start only after the adapters exist, because their callbacks fill
	// queryHistoryAdapter and toggle the panels.
	getHotSearch();
	getlatelySearch();
	binding.etvSearch.addTextChangedListener(new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only an empty box acts: it resets mSearchStr so the same text can be searched again
			// and swaps the result panel for history and hot tags. Typing alone never starts a
			// search.
			String str = binding.etvSearch.getText().toString().trim();
			if (TextUtils.isEmpty(str)) {
				mSearchStr = "";
				updateResultView(false);
			}
		}
	});


	binding.btnSearch.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String string = binding.etvSearch.getText().toString().trim();
			if (!TextUtils.isEmpty(string)) {
				getSearch(string, false);
			}
		}
	});
	binding.idFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
		@Override
		public boolean onTagClick(View view, int position, FlowLayout parent) {
			// hotSearchTagAdapter is set before any tag exists, so it is non-null whenever a tag
			// can be tapped.
			HotSearchBean hotSearchBean = hotSearchTagAdapter.getItem(position);
			binding.etvSearch.setText(hotSearchBean.value);
			getSearch(hotSearchBean.value, false);
			return true;
		}
	});

}

/**
 * Moves the entry matching searchStr to the top of the recent list, or adds a new one, locally
 * only. Walking backwards keeps indices valid while every match is removed; with [x, y, x] and
 * "x", both x rows go and the one from index 0 is reinserted, giving [x, y].
 */
private void updateHistoryView(String searchStr){
	boolean has = false;
	LateLySearchBean item = null;
	for (int i = lateLySearchBeans.size()-1; i >=0; i--) {
		if (TextUtils.equals(searchStr,lateLySearchBeans.get(i).searchInfo)){
			item = lateLySearchBeans.get(i);
			has = true;
			queryHistoryAdapter.removeAt(i);
		}
	}
	if (has){
		queryHistoryAdapter.addData(0,item);
	}else {
		item = new LateLySearchBean();
		item.searchInfo = searchStr;
		queryHistoryAdapter.addData(0,item);
	}
}

/**
 * A new search resets to page 1, bumps searchGeneration, empties the results, lifts the query in
 * history and re-enables load-more; a load-more only advances pageNumber, so its callback still
 * matches the current generation. The first request sends pageNum 1 and the next scroll pageNum 2,
 * both with pageSize 10.
 */
private void getSearch(String searchStr, boolean isLoadMore) {
	if (TextUtils.equals(mSearchStr, searchStr) && !isLoadMore) {
		return;
	}
	// When the check returns true the results are cleared and pending callbacks are invalidated,
	// but mSearchStr is left unchanged and no request is sent.
	if (CheckWordUtils.checkSafeWord(searchStr, true)) {
		searchGeneration++;
		pageNumber = 1;
		mSearchVrBean.clear();
		searchVrAdapter.notifyDataSetChanged();
		return;
	}
	HashMap<String, String> params = new HashMap<>();
	params.put("query", searchStr);
	if (isLoadMore) {
		pageNumber++;
	} else {
		pageNumber = 1;
		mSearchStr = searchStr;
		searchGeneration++;
		mSearchVrBean.clear();
		searchVrAdapter.notifyDataSetChanged();
		updateHistoryView(searchStr);
		searchVrAdapter.getLoadMoreModule().setEnableLoadMore(true);
	}
	params.put("pageNum", String.valueOf(pageNumber));
	params.put("pageSize", String.valueOf(10));
	// Captured so the callback can tell whether a newer or blocked search has happened since this
	// request.
	final int generation = searchGeneration;
	NetWorkUtils.getOldMapService().searchPage(ImeiUtils.getIMEIDeviceId(getActivity()), MapSharePreUtils.getToken(getActivity()), params).enqueue(new Callback<BaseResponse<SearchVrListBean>>() {
		@Override
		public void onResponse(Call<BaseResponse<SearchVrListBean>> call, Response<BaseResponse<SearchVrListBean>> response) {
			if (generation != searchGeneration) {
				return;
			}
			// Pages are appended, never replaced, since a new search already emptied the list;
			// load-more is turned off when hasNextPage is false or the data is missing.
			if (response.body() != null && response.body().getStatus() == 200) {
				SearchVrListBean data = response.body().getData();
				if (data != null) {
					if (data.list != null) {
						CheckWordUtils.checkSafeWord(data.list, true);
						searchVrAdapter.addData(data.list);
					}
					endLoadMore(!data.hasNextPage);
				} else {
					if (pageNumber == 1) {
						searchVrAdapter.addData(new ArrayList<SearchVrBean>());
					}
					endLoadMore(true);
				}
				updateResultView(true);
			} else {
				// A non-200 reply still shows the result panel, possibly empty, and stops further
				// paging.
				endLoadMore(true);
				updateResultView(true);
			}
		}

		@Override
		public void onFailure(Call<BaseResponse<SearchVrListBean>> call, Throwable t) {
			if (generation != searchGeneration) {
				return;
			}
			endLoadMore(true);
			// On failure the result panel stays only if earlier pages were loaded; otherwise
			// history and hot tags come back.
			updateResultView(searchVrAdapter.getData().size() > 0);
		}
	});
}

/**
 * Clears history on the server first; the local list is emptied and the panel hidden only on a 200
 * status.
 */
private void removeAll() {
	NetWorkUtils.getOldMapService().removeAll(ImeiUtils.getIMEIDeviceId(getActivity()), MapSharePreUtils.getToken(getActivity())).enqueue(new Callback<BaseResponse<String>>() {
		@Override
		public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
			if (response.body() != null && response.body().getStatus() == 200) {
				lateLySearchBeans.clear();
				queryHistoryAdapter.notifyDataSetChanged();
				updateHistoryView(false);
			} else {
				updateHistoryView(lateLySearchBeans.size() > 0);
			}
		}

		@Override
		public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
			updateHistoryView(lateLySearchBeans.size() > 0);
		}
	});
}

private void removeOne(String content, final int position) {
	final LateLySearchBean removed = lateLySearchBeans.get(position);
	NetWorkUtils.getOldMapService().removeOne(ImeiUtils.getIMEIDeviceId(getActivity()), MapSharePreUtils.getToken(getActivity()), content).enqueue(new Callback<BaseResponse<String>>() {
		@Override
		public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
			if (response.body() != null && response.body().getStatus() == 200) {
				// Looks up the entry again, since the list may have changed since the request.
				int index = lateLySearchBeans.indexOf(removed);
				if (index >= 0) {
					queryHistoryAdapter.removeAt(index);
				}
				updateHistoryView(lateLySearchBeans.size() > 0);
			} else {
				updateHistoryView(lateLySearchBeans.size() > 0);
			}
		}

		@Override
		public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
			updateHistoryView(lateLySearchBeans.size() > 0);
		}
	});
}

/**
 * Server entries are appended to whatever the list already holds; the panel is shown only for a
 * non-empty reply.
 */
private void getlatelySearch() {
	NetWorkUtils.getOldMapService().latelySearch(ImeiUtils.getIMEIDeviceId(getActivity()), MapSharePreUtils.getToken(getActivity())).enqueue(new Callback<BaseResponse<List<LateLySearchBean>>>() {
		@Override
		public void onResponse(Call<BaseResponse<List<LateLySearchBean>>> call, Response<BaseResponse<List<LateLySearchBean>>> response) {
			if (response.body() != null && response.body().getStatus() == 200 && response.body().getData() != null && response.body().getData().size() > 0) {
				queryHistoryAdapter.addData(response.body().getData());
				updateHistoryView(true);
			} else {
				updateHistoryView(false);
			}
		}

		@Override
		public void onFailure(Call<BaseResponse<List<LateLySearchBean>>> call, Throwable t) {
			updateHistoryView(false);
		}
	});
}

/**
 * hotSearchTagAdapter is created only on a non-empty 200 reply; until then updateHotView keeps the
 * hot section hidden.
 */
private void getHotSearch() {
	NetWorkUtils.getOldMapService().hotSearch(ImeiUtils.getIMEIDeviceId(getActivity()), MapSharePreUtils.getToken(getActivity())).enqueue(new Callback<BaseResponse<List<HotSearchBean>>>() {
		@Override
		public void onResponse(Call<BaseResponse<List<HotSearchBean>>> call, Response<BaseResponse<List<HotSearchBean>>> response) {
			if (response.body() != null && response.body().getStatus() == 200) {
				if (response.body().getData() != null && response.body().getData().size() > 0) {
					hotSearchTagAdapter = new HotSearchTagAdapter(response.body().getData(), getLayoutInflater());
					binding.idFlowlayout.setAdapter(hotSearchTagAdapter);
					updateHotView(true);
				} else {
					updateHotView(false);
				}
			} else {
				updateHotView(false);
			}
		}

		@Override
		public void onFailure(Call<BaseResponse<List<HotSearchBean>>> call, Throwable t) {
			updateHotView(false);
		}
	});
}

/**
 * loadMoreComplete ends the current loading state; load-more is disabled only when no pages
 * remain, and getSearch re-enables it for the next new query.
 */
private void endLoadMore(boolean noMore) {
	searchVrAdapter.getLoadMoreModule().loadMoreComplete();
	if (noMore) {
		searchVrAdapter.getLoadMoreModule().setEnableLoadMore(false);
	}
}

/**
 * Results and the history and hot sections alternate: showing results hides both, hiding results
 * shows each one that has content.
 */
private void updateResultView(boolean isResultVisible) {
	binding.llResult.setVisibility(isResultVisible ? View.VISIBLE : View.GONE);
	updateHistoryView(!isResultVisible);
	updateHotView(!isResultVisible);
}

/**
 * Visible only when asked and the recent list has entries, so an empty list never shows its title
 * or clear button.
 */
private void updateHistoryView(boolean isShow) {
	boolean flag = (lateLySearchBeans != null && lateLySearchBeans.size() > 0) && isShow;
	binding.tvHostory.setVisibility(flag ? View.VISIBLE : View.GONE);
	binding.rvQuery.setVisibility(flag ? View.VISIBLE : View.GONE);
	binding.clearHostory.setVisibility(flag ? View.VISIBLE : View.GONE);
}

/**
 * Same rule for hot tags; a missing adapter means there is nothing to show.
 */
private void updateHotView(boolean isShow) {
	boolean flag = (hotSearchTagAdapter != null && hotSearchTagAdapter.getCount() > 0) && isShow;
	binding.tvHot.setVisibility(flag ? View.VISIBLE : View.GONE);
	binding.idFlowlayout.setVisibility(flag ? View.VISIBLE : View.GONE);
}


}
