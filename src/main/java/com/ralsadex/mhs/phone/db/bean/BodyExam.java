/*
 * Describes one exam item: its texts for results above or below the normal range, and a list of
 * conditions that each give a sex, an age range and a normal range. getFlag classifies a measured
 * value. A numeric value goes through getNormalRange2, which picks the condition matching sex and
 * age, and then through getRangeResult2, which compares the value with that condition's range. The
 * two literal result words are checked against the first condition alone. getKeyWord, getReason
 * and getSuggest turn the flag into the matching above or below text, falling back to the general
 * text, and every "min,max" string, age or normal range, is parsed by splitRange.
 */
package com.ralsadex.mhs.phone.db.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ralsadex.mhs.android.tools.AccountValidator;
import com.ralsadex.mhs.android.tools.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BodyExam implements Parcelable
{
    public static final String TAG = "BodyExam";
    
    /**
     * Values getFlag returns, besides -1 (empty value, a value neither numeric nor one of the two
     * result words, or no usable range) and -2 (no conditions, or the first condition rejects sex
     * or age for a result word). getRangeResult2 leaves FLAG_UNKNOWN for a value inside the range,
     * so only the result words can produce FLAG_NORMAL.
     */
    public static final int FLAG_UNKNOWN = 0;
    public static final int FLAG_NORMAL = 1;
    public static final int FLAG_ABOVE = 2;
    public static final int FLAG_BELOW = 3;

    public long id = 0;
    public String sex = null;
    public String itemName = null;
    public String description = null;
    public String unit = null;
    public String keyWord = null;
    public String keyWordAbove = null;
    public String keyWordBelow = null;
    public String reason = null;
    public String reasonExtra = null;
    public String reasonBelow = null;
    public String suggest = null;
    public String suggestAbove = null;
    public String suggestBelow =  null;
    
    /**
     * Starts empty, so getResultType reports NULL until conditions are added. setConditions
     * replaces the whole list, and getConditions hands out this same list, so a caller adding to
     * it changes what getFlag sees. Order matters: getNormalRange2 takes the first match, and the
     * result-word checks use element 0 only.
     */
    private List<ExamCondition> conditions = new ArrayList<BodyExam.ExamCondition>();
    
    /**
     * Maps the flag from getFlag to text. FLAG_ABOVE takes keyWordAbove and FLAG_BELOW takes
     * keyWordBelow, and when that is null or empty keyWord is used instead. FLAG_NORMAL goes
     * straight to keyWord and FLAG_UNKNOWN gives null. The negative flags hit default and return
     * null without the second log line. For example, a flag of 3 with keyWordBelow empty returns
     * keyWord.
     */
    public String getKeyWord(String sex, int age, String value)
    {
        String result = null;
        int flag = getFlag(sex, age, value);
        Logger.log(TAG, "flag=" + flag);
        switch (flag)
        {
            case FLAG_UNKNOWN:
            case FLAG_NORMAL:
                break;
                
            case FLAG_ABOVE:
                result = getKeyWordAbove();
                break;
                
            case FLAG_BELOW:
                result = getKeyWordBelow();
                break;
                
            default:
                return result;
        }
        
        if (flag != FLAG_UNKNOWN && TextUtils.isEmpty(result))
        {
            result = getKeyWord();
        }
        Logger.log(TAG, "keyWord=" + result);
        
        return result;
    }

    /**
     * Same dispatch as getKeyWord, with reasonExtra for FLAG_ABOVE, reasonBelow for FLAG_BELOW,
     * and reason as both the fallback and the FLAG_NORMAL text.
     */
    public String getReason(String sex, int age, String value)
    {
        String result = null;
        int flag = getFlag(sex, age, value);
        Logger.log(TAG, "flag=" + flag);
        switch (flag)
        {
            case FLAG_UNKNOWN:
            case FLAG_NORMAL:
                break;
                
            case FLAG_ABOVE:
                result = getReasonExtra();
                break;
                
            case FLAG_BELOW:
                result = getReasonBelow();
                break;
                
            default:
                return result;
        }
        
        if (flag != FLAG_UNKNOWN && TextUtils.isEmpty(result))
        {
            result = getReason();
        }
        Logger.log(TAG, "reason=" + result);
        
        return result;
    }
    
    /**
     * Same dispatch as getKeyWord, with suggestAbove, suggestBelow, and suggest as the fallback
     * and FLAG_NORMAL text.
     */
    public String getSuggest(String sex, int age, String value)
    {
        String result = null;
        int flag = getFlag(sex, age, value);
        Logger.log(TAG, "flag=" + flag);
        switch (flag)
        {
            case FLAG_UNKNOWN:
            case FLAG_NORMAL:
                break;
                
            case FLAG_ABOVE:
                result = getSuggestAbove();
                break;
                
            case FLAG_BELOW:
                result = getSuggestBelow();
                break;
                
            default:
                return result;
        }
        
        if (flag != FLAG_UNKNOWN && TextUtils.isEmpty(result))
        {
            result = getSuggest();
        }
        
        Logger.log(TAG, "suggest=" + result);
        
        return result;
    }
    
    /**
     * Parses "min,max" into two strings. Returns null when the input is null, empty, just "," or
     * has no comma, and also when it has more than two parts, as in "1,2,3". A blank minimum is
     * filled in as "0", so ",5" gives ["0","5"].
     */
    private String[] splitRange(String rangeRaw)
    {
        String[] range = null;
        if (TextUtils.isEmpty(rangeRaw) || ",".equals(rangeRaw) || !rangeRaw.contains(","))
        {
            return range;
        }
        
        String[] temp = rangeRaw.split(",");
        
        // String.split drops trailing empty parts, so "18," arrives here as ["18"] and becomes
        // ["18", Integer.MAX_VALUE as text], an open upper bound.
        if (temp.length == 1)
        {
            range = new String[] {
                    temp[0],
                    String.valueOf(Integer.MAX_VALUE)
            };
        }
        else if (temp.length == 2)
        {
            
            range = new String[] {
                    (TextUtils.isEmpty(temp[0])) ? "0" : temp[0],
                    (TextUtils.isEmpty(temp[1])) ? String.valueOf(Integer.MAX_VALUE) : temp[1]
            };
        }
        return range;
    }
    
    /**
     * Finds the normal-range text for this sex and age, or null if there is none. With exactly one
     * condition, its normalRange is returned when both sex and age match, even if that text is
     * empty. With several conditions, the first matching one whose normalRange is non-empty wins,
     * and later matches are never consulted.
     */
    public String getNormalRange2(String sex, int age)
    {
        Logger.log(TAG, "getNormalRange() conditionList=" + conditions + ", sex=" + sex + ", age="
                + age);
        String result = null;
        
        if (conditions == null || conditions.size() == 0)
        {
            return result;
        }
        else if (conditions.size() == 1)
        {
            result = (matchesSex(conditions.get(0), sex))
                    ? (matchesAge(conditions.get(0), age) ? conditions.get(0).normalRange
                            : result) : result;
                            return result;
        }
        
        // in any other case
        Iterator<ExamCondition> iter = conditions.iterator();
        while (iter.hasNext())
        {
            ExamCondition condition = iter.next();
            if (!matchesSex(condition, sex) || !matchesAge(condition, age))
            {
                continue;
            }
            
            if (!TextUtils.isEmpty(condition.normalRange))
            {
                result = condition.normalRange;
                break;
            }
        }
        return result;
    }
    
    /**
     * A condition with a null or empty sex matches every sex; otherwise the strings must be
     * exactly equal, so a null sex argument matches only unrestricted conditions.
     */
    private boolean matchesSex(ExamCondition condition, String sex)
    {
        if (TextUtils.isEmpty(condition.sex) || condition.sex.equals(sex))
        {
            return true;
        }
        return false;
    }
    
    /**
     * Returns true when the condition's age range doesn't split into bounds, when both bounds are
     * within 0.01 of zero, when min <= age <= max (inclusive), or when parsing throws. Returns
     * false for bounds AccountValidator.isNumeric rejects and for ages outside the range. With
     * "18,60" and numeric bounds, ages 18 and 60 match and 61 does not.
     */
    private boolean matchesAge(ExamCondition condition, int age)
    {
        // no age range means any age matches
        boolean result = true;
        String[] ageRange = splitRange(condition.ageRange);
        if (ageRange == null || ageRange.length < 1)
        {
            return result;
        }
        if (ageRange != null && ageRange.length == 2 && AccountValidator.isNumeric(ageRange[0])
                && AccountValidator.isNumeric(ageRange[1]))
        {
            try
            {
                float min = Float.parseFloat(ageRange[0]);
                float max = Float.parseFloat(ageRange[1]);
                
                // equal, means '0,0'
                if (Math.abs(min - max) < 0.01f && Math.abs(min - 0f) < 0.01f)
                {
                    return true;
                }
                
                if (age >= min && age <= max)
                {
                    return true;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return true;
            }
        }
        return false;
    }
    
    /**
     * Classifies value for this sex and age, using the codes described at FLAG_UNKNOWN. An empty
     * value returns -1 before the conditions are looked at, and a null or empty list gives -2
     * whatever the value.
     */
    public int getFlag(String sex, int age, String value)
    {
        int result = -1;
        if (TextUtils.isEmpty(value))
        {
            return result;
        }
        
        if (conditions == null || conditions.size() == 0)
        {
            result = -2;
        }
        else if ("阴性".equals(value) || "阳性".equals(value))
        {
            // For a result word, only the first condition counts, and if it rejects sex or age the
            // result is -2. Otherwise the result is 0 when that condition's normalRange splits
            // into two equal halves that also equal value (as "w,w" with value "w"), and 1 in
            // every other case.
            result = (matchesSex(conditions.get(0), sex)) ? ((matchesAge(conditions.get(0), age)) ? (
                    (splitRange(conditions.get(0).normalRange) != null && splitRange(conditions
                            .get(0).normalRange).length == 2 && splitRange(conditions.get(0).normalRange)[0].equals(splitRange(conditions
                            .get(0).normalRange)[1]) && value
                            .equals(splitRange(conditions.get(0).normalRange)[0])) ? 0 : 1) : -2)
                    : -2;
        }
        else if (AccountValidator.isNumeric(value))
        {
            // A numeric value is compared against the range found for sex and age; when none is
            // found, getRangeResult2 receives null and returns -1.
            result = getRangeResult2(getNormalRange2(sex, age), value);
        }
        return result;
    }
    
    /**
     * Compares value with "min,max" as floats. Below min gives FLAG_BELOW, above max gives
     * FLAG_ABOVE, and anything between, bounds included, gives FLAG_UNKNOWN. For "3.5,5.5", value
     * "6" gives 2, "3" gives 3 and "5.5" gives 0. A missing comma, an unsplittable range, or a
     * bound or value that Float.parseFloat rejects returns -1.
     */
    private int getRangeResult2(String normalRange, String value)
    {
        int result = FLAG_UNKNOWN;
        float min = 0f;
        float max = 0f;
        float input = 0f;
        
        if (TextUtils.isEmpty(normalRange) || TextUtils.isEmpty(value)
                || normalRange.contains(",") == false)
        {
            result = -1;
            Logger.log(TAG, "error getRangeResult() normalRange=" + normalRange + ", value=" + value);
            return result;
        }
        
        String[] range = splitRange(normalRange);
        if (range == null)
        {
            return -1;
        }
        
        try
        {
            // An open upper bound parses from Integer.MAX_VALUE text, about 2.1e9 as a float, so
            // in practice nothing lands above it.
            min = Float.parseFloat(range[0]);
            max = Float.parseFloat(range[1]);
            input = Float.parseFloat(value);
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
        if (input < min)
        {
            result = FLAG_BELOW;
        }
        else if (input > max)
        {
            result = FLAG_ABOVE;
        }
        return result;
    }
    
    public enum TYPE
    {
        NULL, ERROR, YIN, YANG, RANGE
    }
    
    /**
     * Reads the result kind from the first condition's normalRange. An empty list gives NULL, and
     * an empty range or one splitRange can't make into two parts gives ERROR. Otherwise the upper
     * part decides through parseResultType: "w,w" with a result word gives YIN or YANG, and a
     * numeric upper bound gives RANGE.
     */
    public TYPE getResultType()
    {
        TYPE type = TYPE.ERROR;
        
        if (conditions.size() > 0)
        {
            String normalRange = conditions.get(0).getNormalRange3();
            if (TextUtils.isEmpty(normalRange))
            {
                return type;
            }
            
            String[] range = splitRange(normalRange);
            
            if (range != null && range.length == 2)
            {
                type = parseResultType(range[1]);
            }
        }
        else
        {
            type = TYPE.NULL;
        }
        return type;
    }
    
    /**
     * Classifies one string: empty gives ERROR, the two literal result words give YIN and YANG in
     * the order they are tested, anything AccountValidator.isNumeric accepts gives RANGE, and all
     * else gives ERROR.
     */
    public TYPE parseResultType(String value)
    {
        TYPE type = TYPE.ERROR;
        
        if (TextUtils.isEmpty(value))
        {
            return type;
        }
        
        if ("阴性".equals(value) || "阳性".equals(value))
        {
            type = ("阴性".equals(value)) ? TYPE.YIN : TYPE.YANG;
        }
        else if (AccountValidator.isNumeric(value))
        {
            type = TYPE.RANGE;
        }
        return type;
    }
    
    public long getId()
    {
        return id;
    }
    
    public void setId(long id)
    {
        this.id = id;
    }
    
    public String getSex()
    {
        return sex;
    }
    
    public void setSex(String sex)
    {
        this.sex = sex;
    }
    
    public String getItemName()
    {
        return itemName;
    }
    
    public void setItemName(String itemName)
    {
        this.itemName = itemName;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public String getUnit()
    {
        return unit;
    }
    
    public void setUnit(String unit)
    {
        this.unit = unit;
    }
    
    public String getKeyWord()
    {
        return keyWord;
    }
    
    public void setKeyWord(String keyWord)
    {
        this.keyWord = keyWord;
    }
    
    public String getKeyWordAbove()
    {
        return keyWordAbove;
    }
    
    public void setKeyWordAbove(String keyWordAbove)
    {
        this.keyWordAbove = keyWordAbove;
    }
    
    public String getKeyWordBelow()
    {
        return keyWordBelow;
    }
    
    public void setKeyWordBelow(String keyWordBelow)
    {
        this.keyWordBelow = keyWordBelow;
    }
    
    public String getReason()
    {
        return reason;
    }
    
    public void setReason(String reason)
    {
        this.reason = reason;
    }
    
    public String getReasonExtra()
    {
        return reasonExtra;
    }
    
    public void setReasonExtra(String reasonExtra)
    {
        this.reasonExtra = reasonExtra;
    }
    
    public String getReasonBelow()
    {
        return reasonBelow;
    }
    
    public void setReasonBelow(String reasonBelow)
    {
        this.reasonBelow = reasonBelow;
    }
    
    public String getSuggest()
    {
        return suggest;
    }
    
    public void setSuggest(String suggest)
    {
        this.suggest = suggest;
    }
    
    public String getSuggestAbove()
    {
        return suggestAbove;
    }
    
    public void setSuggestAbove(String suggestAbove)
    {
        this.suggestAbove = suggestAbove;
    }
    
    public String getSuggestBelow()
    {
        return suggestBelow;
    }
    
    public void setSuggestBelow(String suggestBelow)
    {
        this.suggestBelow = suggestBelow;
    }
    
    /**
     * Returns the field itself, not a copy.
     */
    public List<ExamCondition> getConditions()
    {
        return conditions;
    }
    
    public void setConditions(List<ExamCondition> conditions)
    {
        this.conditions = conditions;
    }
    
    @Override
    public String toString()
    {
        // Joins the fields with ", " in declaration order, ending with the conditions list's own
        // toString.
        StringBuilder sb = new StringBuilder();
        sb.append(id).append(", ");
        sb.append(sex).append(", ");
        sb.append(itemName).append(", ");
        sb.append(description).append(", ");
        sb.append(unit).append(", ");
        sb.append(keyWord).append(", ");
        sb.append(keyWordAbove).append(", ");
        sb.append(keyWordBelow).append(", ");
        sb.append(reason).append(", ");
        sb.append(reasonExtra).append(", ");
        sb.append(reasonBelow).append(", ");
        sb.append(suggest).append(", ");
        sb.append(suggestAbove).append(", ");
        sb.append(suggestBelow).append(", ");
        sb.append(conditions);
        return sb.toString();
    }
    
    /**
     * Unparcelling goes through BodyExamCreator.
     */
    public static final Parcelable.Creator<BodyExam> CREATOR = new BodyExamCreator();
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    }
    
    /**
     * One rule row for an exam item. sex restricts by exact match when set, and ageRange and
     * normalRange are "min,max" text parsed by splitRange. The outer class reads these private
     * fields directly.
     */
    public static class ExamCondition
    {
        private long id = 0;
        private long createTime = 0;
        private String sex = null;
        private String ageRange = null;
        private String normalRange = null;
        
        public long getId()
        {
            return id;
        }
        
        public void setId(long id)
        {
            this.id = id;
        }
        
        public long getCreateTime()
        {
            return createTime;
        }
        
        public void setAgeRange(String ageRange)
        {
            this.ageRange = ageRange;
        }
        
        public void setCreateTime(long createTime)
        {
            this.createTime = createTime;
        }
        
        public String getSex()
        {
            return sex;
        }
        
        public void setNormalRange(String normalRange)
        {
            this.normalRange = normalRange;
        }
        
        public String getAgeRange()
        {
            return ageRange;
        }
        
        /**
         * The only getter for normalRange; getResultType uses it, while getFlag and
         * getNormalRange2 read the field directly.
         */
        public String getNormalRange3()
        {
            return normalRange;
        }
        
        public void setSex(String sex)
        {
            this.sex = sex;
        }
        
        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder();
            sb.append("(");
            sb.append(id).append(", ");
            sb.append(createTime).append(", ");
            sb.append(sex).append(", ");
            sb.append(ageRange).append(", ");
            sb.append(normalRange).append(")");
            return sb.toString();
        }
    }

}
