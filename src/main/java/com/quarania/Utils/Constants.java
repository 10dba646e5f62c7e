package com.quarania.Utils;

/**
 * Preference keys and addresses used by the screens.
 */
public class Constants {
    // One tap count shared by every screen's manageAdCounter.
    public static final String ADS_COUNTER = "ads_counter";

    // Topic pages shown in MedicalTermsDetailsActivity.
    public static final String BASE_URL_Gene = "https://medlineplus.gov/genetics/understanding/basics/gene/";
    public static final String BASE_URL_Chromosomes = "https://medlineplus.gov/genetics/understanding/basics/chromosome/";
    public static final String BASE_URL_Mitochondrial_dna = "https://medlineplus.gov/genetics/chromosome/mitochondrial-dna/";
    public static final String BASE_URL_Health_Conditions = "https://medlineplus.gov/genetics/condition/";
    public static final String BASE_URL_Classroom_Genetics = "https://learn.genetics.utah.edu/";
    public static final String BASE_URL_GeneralTopics_Human = "https://medlineplus.gov/genetics/understanding/";

    // The contact server stand-in in stubs/server listens here, on this machine (see README).
    public static final String CONTACT_DETAILS_URL = "http://localhost:8086/contact";
}
