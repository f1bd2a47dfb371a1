/*
 * Builds a list of custom ringtones by scanning the digit-named subdirectories of
 * RingFiles.ROOT_PATH that contain a file whose base name is config. Each such directory becomes
 * one CustomRingtone keyed by its name, and its files are sorted by extension into a main path, a
 * list of paths, or a txt file whose JSON supplies name, description and types. getRingtones
 * clears the shared map, rescans, then wraps the map's values in a new list. The class is a lazily
 * created singleton.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class RingManager{
	private static RingManager instance = null;
	private List<CustomRingtone> rings;
	private Map<String, CustomRingtone> ringsByName = new HashMap<String, CustomRingtone>();
	
	/**
	 * Creates the instance on the first call; the lock is taken only while instance is still null.
	 */
	public static RingManager getInstance(){
		if(instance == null){
			synchronized(RingManager.class){
				if(instance == null)
					instance = new RingManager();
			}
		}
		return instance;
	}
	private RingManager(){
		
	}
	private CustomRingtone parseConfig(String json){
		try{
			CustomRingtone ring = new CustomRingtone();
			List<String> ringTypes = new ArrayList<String>();
			
			// A JSON error, or a missing RingTypes array (optJSONArray returns null, so length()
			// throws), is caught below and yields null.
			JSONObject jo = new JSONObject(json);
			ring.name = jo.optString("RingName");
			ring.describe = jo.optString("RingDescribe");
			
			JSONArray ringTypeJSONs = jo.optJSONArray("RingTypes");
			for(int i=0,count=ringTypeJSONs.length(); i< count; i++){
				JSONObject typeJson = ringTypeJSONs.getJSONObject(i);
				ringTypes.add(typeJson.optString("RingType"));
			}
			
			ring.types = ringTypes;
			return ring;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	public void clear(){
		ringsByName.clear();
		rings = null;
	}
	public void scanDirectory(File root){
		if(!root.exists())
			return;
		// Matches names with exactly one dot, capturing base and extension: "a.mp3" gives "a" and
		// "mp3", while "a.b.mp3" and "readme" do not match.
		Pattern pattern = Pattern.compile("([^\\.]*)\\.([^\\.]*)");
		Matcher matcher;
		
		File ringFile;
		String[] files;
		String[] ringPaths = root.list();
		if(ringPaths == null)
			return;
		
		String ringName;
		for(int i=0; i<ringPaths.length; i++){
			ringFile = new File(root, ringPaths[i]);
			if(ringFile.isDirectory() && isNumeric(ringFile.getName()) == true){
				files = ringFile.list();
				if(files != null && hasConfigFile(files, pattern, ringFile)){
					// hasConfig is set only when the entry is first created; an existing entry is
					// reused and extended.
					if(ringsByName.get(ringFile.getName()) == null){
						ringsByName.put(ringFile.getName(), new CustomRingtone());
						ringsByName.get(ringFile.getName()).hasConfig = true;
					}
					for(int j=0; j<files.length; j++){
						matcher = pattern.matcher(files[j]);
						if(matcher.matches()){
							String suffix = matcher.group(2);
							String path =  ringFile.getAbsolutePath() +"/" + files[j];
							ringName = ringFile.getName();
							// The three suffix checks are independent, so one file may land in
							// several fields, and a later main file overwrites an earlier path.
							if(RingFiles.isMainSuffix(suffix))
								ringsByName.get(ringName).path = path;


							if(RingFiles.isListSuffix(suffix)){
								if(ringsByName.get(ringName).paths == null)
									ringsByName.get(ringName).paths = new ArrayList<String>();
								ringsByName.get(ringName).paths.add(path);

							}

							if(isTxtSuffix(suffix)){
								CustomRingtone ring = ringsByName.get(ringName);
								String json = RingFiles.readText(path);
								CustomRingtone temp = parseConfig(json);
								// If the txt fails to parse, the entry keeps its default name,
								// describe and types but still has its paths.
								if(temp != null){
									ring.name = temp.name;
									ring.describe = temp.describe;
									ring.types = temp.types;
								}
							}
								
						}
					}
				}
				
				
			}
			
		}
		
		
		
	}
	private boolean hasConfigFile(String[] paths, Pattern pattern, File dir){
		Matcher matcher;
		for(int i=0; i<paths.length; i++){
			matcher = pattern.matcher(paths[i]);
			if(matcher.matches()){
				// Only the base name is compared, so any extension on config counts.
				if(matcher.group(1).equals("config"))
					return true;
			}
		}
		return false;
	}
	public boolean isNumeric(String str){ 
	    // Because of the * quantifier an empty string counts as numeric; "123" passes and "12a"
	    // fails.
	    Pattern pattern = Pattern.compile("[0-9]*"); 
	    Matcher isNum = pattern.matcher(str);
	    if( !isNum.matches() ){
	        return false; 
	    } 
	    return true; 
	}
	private boolean isTxtSuffix(String suffix){
		if(suffix == null)
			return false;
		suffix = suffix.toLowerCase();
		if(suffix.equals("txt"))	return true;
		
		return false;
	}
	
	public List<CustomRingtone> getRingtones(){
		clear();
		scanDirectory(new File(RingFiles.ROOT_PATH));
		// clear() has just set rings to null, so a fresh list is built on every call.
		if(rings == null){
			rings = new ArrayList<CustomRingtone>(ringsByName.values());
		}
		return rings;
	}
	
	
}
