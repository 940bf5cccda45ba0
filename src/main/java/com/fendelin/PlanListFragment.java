/*
 * Shows one page of plans for an operator, circle and plan type. It reads rows from PlanRepository
 * as JSON objects into the list that backs a PlanAdapter. onCreateView builds the repository, ad
 * and adapter before calling loadPlans, which needs all three set. The filter values come from
 * newInstance or, after recreation, from the saved state restored in onCreate. Tapping a row shows
 * an interstitial ad once it has loaded.
 */
package com.fendelin;

import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanListFragment extends Fragment {

	ListView planList;

	PlanAdapter adapter;
	ArrayList<String> titles = new ArrayList<String>();
	ArrayList<JSONObject> plans = new ArrayList<JSONObject>();
	InterstitialAd interstitialAd;

	PlanRepository planRepo;
	/**
	 * Zero asks the repository for every plan type; any other value limits the unfiltered query to
	 * types containing "2" or "3".
	 */
	int planType = 0;
	String operatorId = "";
	String circleId = "";
	/**
	 * Empty means no type filter, since getPlansJson treats "" like null.
	 */
	private String selectedType = "";

	private void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Fields are assigned directly rather than through arguments; they survive recreation through
	 * the saved state.
	 */
	public static PlanListFragment newInstance(final String operatorId,
			final String circleId, final String title) {
		PlanListFragment fragment = new PlanListFragment();
		fragment.operatorId = operatorId;
		fragment.circleId = circleId;
		fragment.selectedType = title;

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.plan_listview_fragment_activity,
				null);
		// The repository is rebuilt with each view, and loadPlans opens and closes it around every
		// query.
		planRepo = new PlanRepository(this.getActivity());

		interstitialAd = new InterstitialAd(getActivity());

		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");

		loadAd();
		planList = (ListView) view.findViewById(R.id.planList);
		planList.setOnItemClickListener(new PlanItemClickListener(this));
		// The 1 only satisfies the ArrayAdapter constructor; PlanAdapter.getView inflates its own
		// layout.
		adapter = new PlanAdapter(getActivity(),
				1, plans);
		planList.setAdapter(adapter);
		loadPlans(operatorId, circleId);

		
		return view;

	}

	/**
	 * Fills plans with every shown plan, then loadFilteredPlans clears it and refills it for
	 * selectedType. The final contents are the filtered list; with an empty selectedType both
	 * queries are the same.
	 */
	protected void loadPlans(String operatorId, String circleId) {
		plans.clear();
		titles.clear();
		try {
			planRepo.open();
			JSONArray array = planRepo.getPlansJson(operatorId, circleId, "",
					planType);
			// A bad entry is skipped, so the list holds only the entries that parsed.
			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject json = array.getJSONObject(i);
					plans.add(json);
				} catch (JSONException e) {
				}
			}

		} catch (SQLException e) {
		} catch (Exception e) {
		} finally {
			// Closing here releases the database even when the query failed; plans then keeps
			// whatever was added before the failure.
			planRepo.close();
		}
		// The adapter shares the plans list, so notifying is enough to redraw it.
		adapter.notifyDataSetChanged();
		loadFilteredPlans(operatorId, circleId, selectedType);
	}

	protected void loadFilteredPlans(String operatorId, String circleId,
			String selectedType) {
		// titles is not cleared here, only plans.
		plans.clear();
		try {
			planRepo.open();
			JSONArray array = planRepo.getPlansJson(operatorId, circleId,
					selectedType, planType);
			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject json = array.getJSONObject(i);
					plans.add(json);
				} catch (JSONException e) {
				}
			}

		} catch (SQLException e) {
		} catch (Exception e) {
		} finally {
			planRepo.close();
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Restores the selected type, operator and circle saved in onSaveInstanceState() under the same
	 * keys.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only the Content key is checked, and all three values are written together by
		// onSaveInstanceState.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("PlanListFragment:Content")) {
			selectedType = savedInstanceState
					.getString("PlanListFragment:Content");
			operatorId = savedInstanceState.getString("PlanListFragment:Operator");
			circleId = savedInstanceState.getString("PlanListFragment:Circle");

		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("PlanListFragment:Content",
				selectedType);
		outState.putString("PlanListFragment:Operator", operatorId);
		outState.putString("PlanListFragment:Circle", circleId);
	}
}
