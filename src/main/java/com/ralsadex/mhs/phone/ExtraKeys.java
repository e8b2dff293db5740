/*
 * Key strings for Intent extras. These fields are neither final nor inlined, unlike the constants
 * in ActionNames. Any class can reassign one at runtime, and every later reader then sees the new
 * key.
 */
package com.ralsadex.mhs.phone;

/**
 * Extra key names.
 */
public class ExtraKeys {
    
    public static String CLASS_KEY = "Class";
    public static String DRUG_ID_KEY = "DrugId";
    public static String DRUG_NAME_KEY = "DrugName";
    public static String DISEASE_ID_KEY = "DiseaseId";
    public static String GROUP_ID_KEY = "groupId";
    public static String ORDER_ID_KEY = "orderId";
    public static String IS_CONTINUE_KEY = "IsContinue";
    public static String DOCTOR_INFO_KEY = "DoctorInfo";
    public static String EMPTY_KEY = "";
    public static String AGE_KEY = "Age";
    public static String SYMPTOMS_KEY = "Symptons";
    public static String SYMPTOMS_STR_KEY = "SymptonsStr";
    public static String PARTS_KEY = "Parts";
    public static String ACTION_KEY = "Action";
    public static String KEY_KEY = "Key";
    
}
