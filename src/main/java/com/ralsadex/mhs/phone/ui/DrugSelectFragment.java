/*
 * Loads every drug from DrugDao when the view is built, lists their names in the same order, and
 * finishes the hosting activity with the tapped drug as a result. The drugs list and the adapter's
 * names share indexes, which is how a tapped position maps back to its Drug.
 */
package com.ralsadex.mhs.phone.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralsadex.mhs.phone.BaseModulesFragment;
import com.ralsadex.mhs.phone.db.adapter.DrugDao;
import com.ralsadex.mhs.phone.db.bean.Drug;
import com.ralsadex.mhs.phone.utilities.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of drugs of the drug database, hosted in WrapperActivity. A tap returns the drug as
 * the Serializable extra EXTRA_DRUG with RESULT_OK; back returns RESULT_CANCELED.
 */
public class DrugSelectFragment extends BaseModulesFragment {

	public static final String EXTRA_DRUG = "extra_drug";

	/**
	 * Kept as a field so the click listener can look up the Drug by list position.
	 */
	private final List<Drug> drugs = new ArrayList<Drug>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_drug_select, container, false);
		TitleBarHelper.setTitleBarText(view, R.string.title_select_drug);
		TitleBarHelper.setBackButton(view, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().setResult(Activity.RESULT_CANCELED);
				getActivity().finish();
			}
		});

		DrugDao dao = new DrugDao(getActivity());
		// no ids: every drug
		List<Drug> all = dao.queryByIds(null);
		// The DAO is closed right after its one query, before the list is built.
		dao.close();
		// A null result leaves the list empty instead of failing.
		if (all != null) {
			drugs.addAll(all);
		}
		List<String> names = new ArrayList<String>();
		for (Drug drug : drugs) {
			// Names are added in the same order as drugs, keeping the positions aligned.
			names.add(drug.name);
		}

		ListView listView = (ListView) view.findViewById(R.id.vDrug);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent data = new Intent();
				data.putExtra(EXTRA_DRUG, drugs.get(position));
				getActivity().setResult(Activity.RESULT_OK, data);
				getActivity().finish();
			}
		});
		return view;
	}
}
