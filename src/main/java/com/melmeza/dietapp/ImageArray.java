/*
 * Loads three fixed image sequences from the app's resources into static lists that last for the
 * whole process, so other code can read frames by index without loading them again. The
 * constructor does all the work, and only when its num argument is 1; any other value just stores
 * the context and loads nothing. The lists are shared by every instance and are never cleared
 * here, so the order in which entries are appended fixes the index of each image. Until a
 * construction with num 1 has run, the lists stay empty as initialised.
 */
package com.melmeza.dietapp;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Holds no per-instance data except the context; everything it loads goes into the class-level
 * lists below, so any instance, or none, can reach the images after loading.
 */
public class ImageArray {
	/**
	 * Keeps the context from the latest construction; only the constructor uses it, to reach the
	 * resources.
	 */
	Context con;
	/**
	 * Blink frames in numeric order: index i holds blink number i + 1, so index 0 is blink0001 and
	 * index 149 is blink0150, giving 150 entries after one load.
	 */
	static ArrayList<Drawable> normalArray = new ArrayList<Drawable>();
	/**
	 * Click frames whose index equals the number in the resource name: index 0 is a00000 and index
	 * 49 is a00049, giving 50 entries after one load.
	 */
	static ArrayList<Drawable> ClickArray = new ArrayList<Drawable>();
	/**
	 * Seven images after one load: index 0 is the plain finger image and index k, for k from 1 to
	 * 6, is fingermatch k.
	 */
	static ArrayList<Drawable> data = new ArrayList<Drawable>();
	
	/**
	 * Loading is all-or-nothing per call and runs on the calling thread, so constructing with num
	 * 1 does about two hundred resource lookups before it returns. Because the lists are static
	 * and only appended to, each further construction with num 1 adds another full set: after two
	 * such calls normalArray has 300 entries, with blink0001 at both index 0 and index 150.
	 */
	public ImageArray(Context con , int num) {
		this.con = con;
		// Only the exact value 1 triggers loading; 0, 2 or a negative number leave the lists as
		// they are.
		if(num == 1)
		{
			// Writes a marker to standard output as loading begins, so each load shows up in the
			// output stream.
			System.out.println("===================In Image Init================================");
			// Each getDrawable call resolves a resource id into a Drawable. If an id cannot be
			// resolved the call throws, the exception leaves the constructor, and the lists keep
			// only the entries added before it, so their sizes and indices no longer match the
			// counts given above.
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0001));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0002));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0003));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0004));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0005));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0006));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0007));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0008));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0009));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0010));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0011));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0012));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0013));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0014));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0015));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0016));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0017));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0018));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0019));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0020));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0021));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0022));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0023));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0024));
			// blink0025 lands at index 24, one less than its number, because the list begins at
			// index 0 with blink0001.
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0025));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0026));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0027));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0028));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0029));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0030));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0031));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0032));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0033));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0034));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0035));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0036));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0037));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0038));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0039));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0040));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0041));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0042));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0043));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0044));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0045));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0046));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0047));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0048));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0049));
			// blink0050 lands at index 49; the offset of one holds for every entry in this list.
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0050));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0051));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0052));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0053));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0054));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0055));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0056));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0057));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0058));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0059));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0060));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0061));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0062));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0063));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0064));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0065));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0066));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0067));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0068));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0069));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0070));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0071));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0072));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0073));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0074));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0075));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0076));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0077));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0078));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0079));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0080));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0081));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0082));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0083));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0084));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0085));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0086));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0087));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0088));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0089));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0090));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0091));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0092));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0093));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0094));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0095));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0096));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0097));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0098));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0099));
			// blink0100 lands at index 99.
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0100));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0101));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0102));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0103));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0104));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0105));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0106));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0107));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0108));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0109));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0110));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0111));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0112));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0113));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0114));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0115));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0116));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0117));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0118));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0119));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0120));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0121));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0122));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0123));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0124));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0125));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0126));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0127));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0128));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0129));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0130));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0131));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0132));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0133));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0134));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0135));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0136));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0137));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0138));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0139));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0140));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0141));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0142));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0143));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0144));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0145));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0146));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0147));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0148));
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0149));
			// Last blink frame, at index 149; after this line normalArray holds 150 entries on a
			// first load, or 150 more than before on any later one.
			normalArray.add(con.getResources().getDrawable(R.drawable.blink0150));
		
			// The click frames fill their own list, so finishing normalArray first does not shift
			// any index here; a00000 becomes index 0 of ClickArray.
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00000));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00001));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00002));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00003));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00004));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00005));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00006));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00007));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00008));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00009));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00010));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00011));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00012));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00013));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00014));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00015));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00016));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00017));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00018));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00019));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00020));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00021));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00022));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00023));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00024));
			// a00025 lands at index 25, matching its number, since this sequence starts from
			// 00000.
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00025));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00026));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00027));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00028));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00029));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00030));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00031));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00032));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00033));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00034));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00035));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00036));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00037));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00038));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00039));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00040));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00041));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00042));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00043));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00044));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00045));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00046));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00047));
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00048));
			// Last click frame, at index 49, giving ClickArray 50 entries on a first load.
			ClickArray.add(con.getResources().getDrawable(R.drawable.a00049));
			
			// The unnumbered finger image goes first, so each numbered fingermatch image sits at
			// the index equal to its number.
			data.add(con.getResources().getDrawable(R.drawable.finger));
			// fingermatch1 at index 1.
			data.add(con.getResources().getDrawable(R.drawable.fingermatch1));
			data.add(con.getResources().getDrawable(R.drawable.fingermatch2));
			data.add(con.getResources().getDrawable(R.drawable.fingermatch3));
			data.add(con.getResources().getDrawable(R.drawable.fingermatch4));
			data.add(con.getResources().getDrawable(R.drawable.fingermatch5));
			// fingermatch6 at index 6, the last of seven entries in data on a first load.
			data.add(con.getResources().getDrawable(R.drawable.fingermatch6));
		}
	}
	
}
