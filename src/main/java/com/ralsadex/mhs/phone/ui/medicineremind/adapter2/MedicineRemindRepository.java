/*
 * Reads and writes medicine and reminder records across the reminder helper, the drug table and
 * the recommended-medicine table. Reminders with drug ids below 1000000 get their medicine details
 * filled on load, first from the drug table and then from the recommended table. Saving leaves
 * such ids unwritten or maps them to ids. Each DAO opened here is closed right after its query.
 */
package com.ralsadex.mhs.phone.ui.medicineremind.adapter2;

import android.content.Context;

import com.ralsadex.mhs.phone.db.adapter.DrugDao;
import com.ralsadex.mhs.phone.db.adapter.RecommendMedDao;
import com.ralsadex.mhs.phone.db.bean.Drug;
import com.ralsadex.mhs.phone.db.bean.RecommendMed;
import com.ralsadex.mhs.phone.ui.medicineremind.model.Medicine;
import com.ralsadex.mhs.phone.ui.medicineremind.model.MedicineDbHelper;
import com.ralsadex.mhs.phone.ui.medicineremind.model.MedicineRemindInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 数据仓库，用于提供药品提醒模块的数据存取，提供对RDB数据库的操作
 * 
 */
public class MedicineRemindRepository
{

	/**
	 * 表明药品提醒的对象信息，只有对象信息，没有时间提醒等信息
	 * 可以用于选择页面等只需要对象信息的来查询获得
	 */
	public static List<Medicine> loadMedicines(Context context, int illnessType)
	{
		// Recommended medicines for the given type come first. Stored medicines of types -1 and 1
		// follow, whatever the argument, and duplicates are not merged.
		List<Medicine> meds = new ArrayList<Medicine>();
		{
			RecommendMedDao dao = new RecommendMedDao(context);
			List<RecommendMed> list = dao.queryByIllnessType(illnessType);
			dao.close();
			if (list != null)
			{
				for (RecommendMed m : list)
				{
					meds.add(fromRecommend(m));
				}
			}
		}
		meds.addAll(MedicineDbHelper.getInstance(context).getMedicinesByIllnessType(-1));
		meds.addAll(MedicineDbHelper.getInstance(context).getMedicinesByIllnessType(1));
		return meds;
	}

	/**
	 * 提供药品提醒的所有信息的加载，包括药品信息与时间提醒信息
	 */
	public static List<MedicineRemindInfo> loadReminderInfos(Context context, int illnessType)
	{
		List<MedicineRemindInfo> infos;
		// -1 loads every reminder through a null id list. Any other value filters by illness type.
		if (-1 == illnessType)
		{
			infos = MedicineDbHelper.getInstance(context).getRemindersByIds((List<Long>) null);
		}
		else
		{
			infos = MedicineDbHelper.getInstance(context).getRemindersByIllnessType(illnessType);
		}

		// 用于药品对象还没有填入MedicineRemindInfo中
		List<MedicineRemindInfo> blanks = new ArrayList<MedicineRemindInfo>();
		List<Long> blankIds = new ArrayList<Long>();
		for (MedicineRemindInfo info : infos)
		{
			// Only reminders with drug ids under 1000000 are filled. Others keep their medicine as
			// loaded.
			if (info.getDrugId() < 1000000)
			{
				blanks.add(info);
				blankIds.add(info.getDrugId());
			}
		}

		// 先从药品表中提取
		if (blankIds.size() > 0)
		{
			// Example: blanks with drug ids 5, 7 and 5 are all filled by drugs 5 and 7. Unmatched
			// blanks fall through to the recommended lookup.
			DrugDao d = new DrugDao(context);
			List<Drug> drugs = d.queryByIds(blankIds);

			d.close();

			if (drugs != null)
			{
				for (Drug drug : drugs)
				{
					for (int i = blanks.size() - 1; i >= 0; i--) // 从后向前遍历，这样便于删除
					{
						MedicineRemindInfo info = blanks.get(i);
						if (info.getDrugId() == drug.id)
						{
							info.setMedicine(fromDrug(drug));
							blanks.remove(i);
						}
					}
				}
			}
			// 再从推荐药品表中提取
			if (blanks.size() > 0)
			{
				RecommendMedDao rdao = new RecommendMedDao(context);
				List<RecommendMed> recommends = rdao.queryByIllnessType(illnessType);

				rdao.close();
				if (recommends != null)
				{
					for (RecommendMed med : recommends)
					{
						for (int i = blanks.size() - 1; i >= 0; i--) // 从后向前遍历，这样便于删除
						{
							MedicineRemindInfo info = blanks.get(i);
							Medicine med2 = fromRecommend(med);
							if (info.getDrugId() == med2.getDrugId())
							{
								info.setMedicine(med2);
								blanks.remove(i);
							}
						}
					}
				}
			}
		}
		return infos;
	}

	/**
	 * 保存药品对象的信息至RDB数据库中去
	 */
	public static Medicine refreshMedicine(Context context, Medicine medicine)
	{
		// Drug ids 1 to 999999 return unchanged with no write. Anything else, 0 included, is
		// saved, and its drug id is set to the saved id.
		if (medicine.getDrugId() > 0 && medicine.getDrugId() < 1000000)
		{
		}
		else
		{
			medicine = MedicineDbHelper.getInstance(context).saveMedicine(medicine);
			medicine.setDrugId(medicine.getId());
		}

		return medicine;
	}

	/**
	 * 保存药品提醒对象信息至RDB数据库中去
	 */
	public static MedicineRemindInfo refreshReminderInfo(Context context, MedicineRemindInfo remind)
	{
		// A medicine with an id or drug id above 0 is not saved again, and a nonzero drug id below
		// 1000000 becomes its id. A medicine with neither is saved first.
		if (remind.getMedicine().getId() > 0 || remind.getMedicine().getDrugId() > 0)
		{
			if (remind.getMedicine().getDrugId() != 0 && remind.getMedicine().getDrugId() < 1000000)
			{
				remind.getMedicine().setId(remind.getMedicine().getDrugId());
			}
		}
		else
		{
			remind.setMedicine(MedicineDbHelper.getInstance(context).saveMedicine(remind.getMedicine()));
		}
		remind = MedicineDbHelper.getInstance(context).saveReminder(remind);
		// For drug ids below 1000000, the medicine is swapped for the recommended entry with a
		// matching did, keeping the reminder's medicine id. Without a match the saved medicine
		// stays.
		if (remind.getDrugId() < 1000000)
		{
			RecommendMedDao rdao = new RecommendMedDao(context);
			List<RecommendMed> list = rdao.queryByIllnessType(-1);
			rdao.close();
			for (RecommendMed m : list)
			{
				if (m.did == remind.getDrugId())
				{
					remind.setMedicine(fromRecommend(m));
					remind.getMedicine().setId(remind.getMedicineId());
					break;
				}
			}
		}

		return remind;
	}

	public static int deleteReminders(Context context, Set<Long> ids)
	{
		return MedicineDbHelper.getInstance(context).deleteReminders(ids);
	}

	/**
	 * Builds a Medicine with no picture, so refreshPic shows the add hint. null gives null.
	 */
	private static Medicine fromRecommend(RecommendMed rmed)
	{
		if (rmed != null)
		{
			Medicine med = new Medicine();
			med.setId(rmed._id);
			med.setDrugId(rmed.did);
			med.setName(rmed.name);
			med.setApprovalCode(rmed.approval_code);
			med.setCompany(rmed.company);
			med.setPicPath(null);
			med.setIllnessType(rmed.illness_type);
			return med;
		}

		return null;
	}

	/**
	 * The id and the drug id both take the drug's id. The approval code is blank and the illness
	 * type stays unset.
	 */
	private static Medicine fromDrug(Drug drug)
	{
		if (drug != null)
		{
			Medicine med = new Medicine();
			med.setId(drug.id);
			med.setDrugId(drug.id);
			med.setName(drug.name);
			med.setApprovalCode("");
			med.setCompany(drug.companyName);
			med.setPicPath(null);
			return med;
		}

		return null;
	}
}
