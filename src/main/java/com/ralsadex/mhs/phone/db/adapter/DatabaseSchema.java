/*
 * Holds the table names and the CREATE TABLE and CREATE INDEX statements that
 * DatabaseHelper.onCreate runs. TableNames fills the table part of each query that DatabaseHelper
 * formats. The SqlStatements strings are built from those same names, so the DDL and the queries
 * stay in step.
 */
package com.ralsadex.mhs.phone.db.adapter;

public class DatabaseSchema {
	public static class TableNames {
		public static String partSymptomTable = "part_symptom";
		public static String diseaseTable = "disease";
		public static String drugTable = "drug";
		public static String drugGenicTable = "drug_genic";
		public static String recommendMedicineTable = "recommend_medicine";
		public static String regionTable = "region";
		public static String searchHistoryTable = "search_history";
	}

	public static class SqlStatements {
		/**
		 * Each table gets an autoincrement _id primary key, and the identifiers are written in
		 * single quotes.
		 */
		public static String createPartSymptomTable = "CREATE TABLE '" + TableNames.partSymptomTable + "' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'sid' INTEGER, 'symptom' TEXT, 'part' TEXT, 'sex' INTEGER)";
		
		public static String createDiseaseTable = "CREATE TABLE '" + TableNames.diseaseTable + "' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'did' INTEGER, 'name' TEXT, 'letter' CHAR)";
		public static String createDrugTable = "CREATE TABLE '"+TableNames.drugTable+"' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'did' INTEGER, 'genicid' INTEGER, 'vendor' TEXT, 'letter' CHAR)";
		public static String createDrugGenicTable = "CREATE TABLE '"+TableNames.drugGenicTable+"' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,'genicid' INTEGER, 'name' TEXT, 'letter' CHAR)";
		public static String createSearchHistoryTable = "CREATE TABLE '"+TableNames.searchHistoryTable+"' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'text' TEXT)";
		
		public static String createPartSymptomIndex = "CREATE INDEX 'partssymptoms_part_asc' ON '"+ TableNames.partSymptomTable +"' ('part' ASC)";
		public static String createDiseaseNameIndex = "CREATE INDEX 'diseases_name_asc' ON '" + TableNames.diseaseTable + "' ('name' ASC)";
		/**
		 * Indexes drug_genic.name, the column that searchDrugGenics and searchDrugClassifies
		 * filter on.
		 */
		public static String createDrugNameIndex = "CREATE INDEX 'drug_name_asc' ON '"+TableNames.drugGenicTable+"' ('name' ASC)";
		/**
		 * Indexes drug.did, the column that findDrugById and findGenicKeyValueByDid filter on.
		 */
		public static String createDrugDidIndex = "CREATE INDEX 'drug_did_asc' ON '"+TableNames.drugTable+"' ('did' ASC)";
	}
}
