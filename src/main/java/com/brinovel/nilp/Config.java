/*
 * Constants shared across the activities: the display name, address and phone numbers shown in the
 * app, plus server locations. FILE_URL is the base that every endpoint name is appended to, for
 * example FILE_URL + "bse.php".
 */
package com.brinovel.nilp;

public class Config {

	public static final String ALAMAT_BIMBEL="Jl Contoh No 1 Kota Contoh Provinsi Contoh\nTelp/SMS/WA 081200000000";
	public static final String HP_BIMBEL="081200000000";
	public static final String HP_BIMBELWA="6281200000000";
	public static final String NAMA_BIMBEL="CONTOH";


	public static final String FILE_UPLOAD_URL = "http://tutor.example/administrasi/app/fileUpload.php";

	public static final String FILE_URL = "http://tutor.example/administrasi/app/";

	public static final String FILE_URLASLI = "http://tutor.example/administrasi/";


	public static final String IMAGE_DIRECTORY_NAME = "Android File Upload";
}
