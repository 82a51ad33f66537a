package com.valleria.randp;

/**
 * This file is used for Storing Global value.
 */
public class Globel {
	/**
	 * The text "null", not a null reference, means no call is active; MainActivity.canPlay() tests
	 * for it.
	 */
	String mob_number = "null"; 
    private static Globel instance = null;
    
	private Globel(){}
    
    public void setnumber (String num){
    	mob_number=num; 
    }
    
    public String getnumber(){
        return mob_number;
    }
    
    public static synchronized Globel getInstance(){
        if(instance == null)
            instance = new Globel();
        return instance;
    }
}
