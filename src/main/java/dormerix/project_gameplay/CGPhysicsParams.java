/*
 * Holds gameplay physics and item tuning numbers as public static floats and ints, each with a
 * built-in default. LoadFromXML overwrites them key by key from a params element in an XML file,
 * and a key that is absent or empty leaves the current value in place. Because the fields are
 * static and shared, a load affects every reader from then on, and loading a second file layers
 * its values over the first rather than resetting to defaults.
 */
package dormerix.project_gameplay;

import dormerix.system.XMLParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CGPhysicsParams {
	/**
	 * Each field keeps its default unless the XML supplies a key with exactly the same name as the
	 * field.
	 */
	public static float eTimeFactor = 0.8f;

	public static float eJumpDefaultVelocity = 600.0f;
	public static float eJumpDefaultG = 450.0f;
	
	public static float eDefaultAirResistance = 70.0f; 
	
	public static float eFlightDefaultG = 650.0f; 
	
	public static float eDefaultGroundFactorX = 0.6f;
	public static float eDefaultGroundFactorY = 0.4f;
	
	public static float eStartPowerX = 1000.0f;
	public static float eStartPowerY = -1000.0f; 
	
	public static float eMaxSpeedX = 1500.0f; 
	
	public static float eExternalPowerX = 400.0f;
	public static float eExternalPowerY = -3000.0f;
	
	/**
	 * Integer settings are parsed as floats and truncated toward zero, so 1000.9 in the file
	 * becomes 1000 and -2.5 becomes -2.
	 */
	public static int eExternalPowerTime = 1000; 
	public static int eExternalPowerLoad = 2500; 	


	public static float eTrampolineWidth = 128.0f;					
	public static float eTrampolineHeight = 128.0f;					
	public static float eTrampolineCollisionR = 70.0f;				
	public static float eTrampolinePowerX = 700.0f;					
	public static float eTrampolinePowerY = -1000.0f;				

	public static float ePinWheelWidth = 64.0f;					
	public static float ePinWheelHeight = 64.0f;					
	public static float ePinWheelCollisionR = 90.0f;				
	public static float ePinWheelPowerX = 200.0f;					
	public static float ePinWheelPowerY = -1700.0f;				
	public static float ePinWheelGravityFactor = 0.1f;			
	public static float ePinWheelAirResistanceFactor = 1.2f;			
	public static int ePinWheelActionTime = 350;						

	public static float eRocketWidth = 64.0f;					
	public static float eRocketHeight = 64.0f;					
	public static float eRocketCollisionR = 64.0f;				
	public static float eRocketPowerX = 2500.0f;					
	public static float eRocketPowerY = -200.0f;					
	public static float eRocketGravityFactor = 0.1f;				
	/**
	 * This air resistance factor defaults to 0, while the other items' factors default to 1.2 or
	 * 1.25.
	 */
	public static float eRocketAirResistanceFactor = 0.0f;		
	public static int eRocketActionTime = 100;					
	
	/**
	 * The Ball1 and Ball2 keys differ only by their digit, so a mistyped digit in the file updates
	 * the other ball or silently leaves the default.
	 */
	public static float eBall1Width = 64.0f;					
	public static float eBall1Height = 64.0f;					
	public static float eBall1CollisionR = 64.0f;				
	public static float eBall1PowerFactorX = 1.0f;					
	public static float eBall1PowerFactorY = -1.4f;					
	public static float eBall1MaxPowerY = -900.0f;					
	public static float eBall1AirResistanceFactor = 1.25f;			
	
	public static float eBall2Width = 64.0f;					
	public static float eBall2Height = 64.0f;					
	public static float eBall2CollisionR = 64.0f;				
	public static float eBall2PowerFactorX = 1.3f;					
	public static float eBall2PowerFactorY = -1.7f;					
	public static float eBall2MaxPowerY = -1300.0f;					
	public static float eBall2AirResistanceFactor = 1.25f;			
	
	/**
	 * Returns false only when the parser returns no document, and then no field changes. Otherwise
	 * it returns true, even when the params element or every key is missing. Fields are assigned
	 * in order, so a malformed number makes Float.parseFloat throw NumberFormatException, leaving
	 * earlier fields updated and later ones at their old values.
	 */
	public static boolean LoadFromXML(String fileName) {
		XMLParser parser = new XMLParser();
		Document dom = parser.OpenXML(fileName);

		// The error goes to standard output rather than being thrown, and every field keeps its
		// previous value.
		if( dom == null ) {
			System.out.println("Error while loading XML file "+fileName);
			return false;
		}

		// Only the first params element is read and any later ones are ignored; item(0) returns
		// null when the document has none.
		NodeList pList = dom.getElementsByTagName("params");
		Element e = (Element)pList.item(0);

		String value;
				
		// Every read uses the same guard, so a file can override just a few keys. A value of only
		// spaces passes the length check, but parseFloat trims it to an empty string and throws.
		value = parser.getValue(e, "eTimeFactor");
		if (value != null && value.length() > 0)		eTimeFactor = Float.parseFloat(value);
		
		value = parser.getValue(e, "eJumpDefaultVelocity");
		if (value != null && value.length() > 0)		eJumpDefaultVelocity = Float.parseFloat(value);
		
		value = parser.getValue(e, "eJumpDefaultG");
		if (value != null && value.length() > 0)		eJumpDefaultG = Float.parseFloat(value);
		
		value = parser.getValue(e, "eDefaultAirResistance");
		if (value != null && value.length() > 0)		eDefaultAirResistance = Float.parseFloat(value);

		value = parser.getValue(e, "eFlightDefaultG");
		if (value != null && value.length() > 0)		eFlightDefaultG = Float.parseFloat(value);
		
		value = parser.getValue(e, "eStartPowerX");
		if (value != null && value.length() > 0)		eStartPowerX = Float.parseFloat(value);
		
		value = parser.getValue(e, "eStartPowerY");
		if (value != null && value.length() > 0)		eStartPowerY = Float.parseFloat(value);
		
		value = parser.getValue(e, "eMaxSpeedX");
		if (value != null && value.length() > 0)		eMaxSpeedX = Float.parseFloat(value);
		
		value = parser.getValue(e, "eExternalPowerX");
		if (value != null && value.length() > 0)		eExternalPowerX = Float.parseFloat(value);
		
		value = parser.getValue(e, "eExternalPowerY");
		if (value != null && value.length() > 0)		eExternalPowerY = Float.parseFloat(value);

		value = parser.getValue(e, "eExternalPowerTime");
		// The value is parsed as a float and then cast, so "2500" and "2500.0" both give 2500;
		// "NaN" becomes 0 and values beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
		if (value != null && value.length() > 0)		eExternalPowerTime = (int)Float.parseFloat(value);
		
		value = parser.getValue(e, "eExternalPowerLoad");
		if (value != null && value.length() > 0)		eExternalPowerLoad = (int)Float.parseFloat(value);


	
		// The trampoline keys follow the same pattern, and any subset of them may appear.
		value = parser.getValue(e, "eTrampolineWidth");
		if (value != null && value.length() > 0)		eTrampolineWidth = Float.parseFloat(value);
	
		value = parser.getValue(e, "eTrampolineHeight");
		if (value != null && value.length() > 0)		eTrampolineHeight = Float.parseFloat(value);
	
		value = parser.getValue(e, "eTrampolineCollisionR");
		if (value != null && value.length() > 0)		eTrampolineCollisionR = Float.parseFloat(value);

		value = parser.getValue(e, "eTrampolinePowerX");
		if (value != null && value.length() > 0)		eTrampolinePowerX = Float.parseFloat(value);

		value = parser.getValue(e, "eTrampolinePowerY");
		if (value != null && value.length() > 0)		eTrampolinePowerY = Float.parseFloat(value);


		
		value = parser.getValue(e, "ePinWheelWidth");
		if (value != null && value.length() > 0)		ePinWheelWidth = Float.parseFloat(value);
	
		value = parser.getValue(e, "ePinWheelHeight");
		if (value != null && value.length() > 0)		ePinWheelHeight = Float.parseFloat(value);
	
		value = parser.getValue(e, "ePinWheelCollisionR");
		if (value != null && value.length() > 0)		ePinWheelCollisionR = Float.parseFloat(value);

		value = parser.getValue(e, "ePinWheelPowerX");
		if (value != null && value.length() > 0)		ePinWheelPowerX = Float.parseFloat(value);

		value = parser.getValue(e, "ePinWheelPowerY");
		if (value != null && value.length() > 0)		ePinWheelPowerY = Float.parseFloat(value);
			
		value = parser.getValue(e, "ePinWheelGravityFactor");
		if (value != null && value.length() > 0)		ePinWheelGravityFactor = Float.parseFloat(value);

		value = parser.getValue(e, "ePinWheelAirResistanceFactor");
		if (value != null && value.length() > 0)		ePinWheelAirResistanceFactor = Float.parseFloat(value);

		value = parser.getValue(e, "ePinWheelActionTime");
		// This is the same float-then-truncate path as the other int fields, so 350.9 becomes 350.
		if (value != null && value.length() > 0)		ePinWheelActionTime = (int)Float.parseFloat(value);

		
		
		value = parser.getValue(e, "eRocketWidth");
		if (value != null && value.length() > 0)		eRocketWidth = Float.parseFloat(value);

		value = parser.getValue(e, "eRocketHeight");
		if (value != null && value.length() > 0)		eRocketHeight = Float.parseFloat(value);

		value = parser.getValue(e, "eRocketCollisionR");
		if (value != null && value.length() > 0)		eRocketCollisionR = Float.parseFloat(value);
	
		value = parser.getValue(e, "eRocketPowerX");
		if (value != null && value.length() > 0)		eRocketPowerX = Float.parseFloat(value);
	
		value = parser.getValue(e, "eRocketPowerY");
		if (value != null && value.length() > 0)		eRocketPowerY = Float.parseFloat(value);

		value = parser.getValue(e, "eRocketGravityFactor");
		if (value != null && value.length() > 0)		eRocketGravityFactor = Float.parseFloat(value);

		value = parser.getValue(e, "eRocketAirResistanceFactor");
		if (value != null && value.length() > 0)		eRocketAirResistanceFactor = Float.parseFloat(value);

		value = parser.getValue(e, "eRocketActionTime");
		// The truncation matches ePinWheelActionTime, so a fractional value in the file loses its
		// fraction.
		if (value != null && value.length() > 0)		eRocketActionTime = (int)Float.parseFloat(value);


		// The ball groups read seven keys each: size, collision radius, power factors, a maximum Y
		// power and air resistance.
		value = parser.getValue(e, "eBall1Width");
		if (value != null && value.length() > 0)		eBall1Width = Float.parseFloat(value);

		value = parser.getValue(e, "eBall1Height");
		if (value != null && value.length() > 0)		eBall1Height = Float.parseFloat(value);

		value = parser.getValue(e, "eBall1CollisionR");
		if (value != null && value.length() > 0)		eBall1CollisionR = Float.parseFloat(value);
			
		value = parser.getValue(e, "eBall1PowerFactorX");
		if (value != null && value.length() > 0)		eBall1PowerFactorX = Float.parseFloat(value);
			
		value = parser.getValue(e, "eBall1PowerFactorY");
		if (value != null && value.length() > 0)		eBall1PowerFactorY = Float.parseFloat(value);
			
		value = parser.getValue(e, "eBall1MaxPowerY");
		if (value != null && value.length() > 0)		eBall1MaxPowerY = Float.parseFloat(value);
			
		value = parser.getValue(e, "eBall1AirResistanceFactor");
		if (value != null && value.length() > 0)		eBall1AirResistanceFactor = Float.parseFloat(value);
	

		value = parser.getValue(e, "eBall2Width");
		if (value != null && value.length() > 0)		eBall2Width = Float.parseFloat(value);

		value = parser.getValue(e, "eBall2Height");
		if (value != null && value.length() > 0)		eBall2Height = Float.parseFloat(value);

		value = parser.getValue(e, "eBall2CollisionR");
		if (value != null && value.length() > 0)		eBall2CollisionR = Float.parseFloat(value);
			
		value = parser.getValue(e, "eBall2PowerFactorX");
		if (value != null && value.length() > 0)		eBall2PowerFactorX = Float.parseFloat(value);
			
		value = parser.getValue(e, "eBall2PowerFactorY");
		if (value != null && value.length() > 0)		eBall2PowerFactorY = Float.parseFloat(value);
			
		value = parser.getValue(e, "eBall2MaxPowerY");
		if (value != null && value.length() > 0)		eBall2MaxPowerY = Float.parseFloat(value);
			
		value = parser.getValue(e, "eBall2AirResistanceFactor");
		if (value != null && value.length() > 0)		eBall2AirResistanceFactor = Float.parseFloat(value);
		
		// Reaching this point means the document opened, whether or not any values were actually
		// found.
		return true;
	}
}
