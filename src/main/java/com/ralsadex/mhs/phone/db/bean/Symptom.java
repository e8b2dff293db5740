/*
 * Serializable symptom with id, text and body part, with its public fields also reachable through
 * getters and setters.
 */
package com.ralsadex.mhs.phone.db.bean;

import java.io.Serializable;

/**
 * 症状bean
 */
public class Symptom implements Serializable
{

    /**
     * A fixed serialVersionUID keeps serialized symptoms readable after compatible field changes.
     */
    private static final long serialVersionUID = 7311627545094845758L;

    // 症状ID(SID,主键)
    public Long sid;

    // 症状(SYMPTOM)
    public String symptom;

    // 发生部位(PART)
    public String part;

    public Long getSid()
    {
        return sid;
    }

    public void setSid(Long sid)
    {
        this.sid = sid;
    }

    public String getSymptom()
    {
        return symptom;
    }

    public void setSymptom(String symptom)
    {
        this.symptom = symptom;
    }

    public String getPart()
    {
        return part;
    }

    public void setPart(String part)
    {
        this.part = part;
    }

}
