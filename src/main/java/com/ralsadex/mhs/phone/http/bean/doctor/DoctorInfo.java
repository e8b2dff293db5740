/*
 * Records one path for finding a doctor: region, city, hospital, room and doctor, each as a
 * display name plus a boxed Long id, with plain getters and setters. Because the ids are Long they
 * can be null, and they all are after the no-argument constructor.
 */
package com.ralsadex.mhs.phone.http.bean.doctor;

import java.io.Serializable;

/**
 * 寻医问诊的一些基本信息
 * 
 */
public class DoctorInfo implements Serializable {
    private static final long serialVersionUID = -2186271589344227271L;

    public String region;
    public Long regionId;
    public String city;
    public Long cityId;
    public String hospital;
    public Long hospitalId;
    public String room;
    public Long roomId;
    public String doctor;
    public Long doctorId;

    /**
     * Takes primitive longs and boxes them, so all five ids are set and never null, while the five
     * names stay null.
     */
    public DoctorInfo(long regionId, long cityId, long hospitalId, long roomId, long doctorId) {
        this.regionId = regionId;
        this.cityId = cityId;
        this.hospitalId = hospitalId;
        this.roomId = roomId;
        this.doctorId = doctorId;
    }

    /**
     * Leaves all ten fields null, ids included.
     */
    public DoctorInfo() {
    }

    /**
     * Static, so it returns the fixed serial version constant without needing an instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Returns the boxed id. Unboxing a null result into a long throws a NullPointerException, and
     * the same holds for the other id getters.
     */
    public Long getRegionId() {
        return regionId;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public Long getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(Long hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

}
