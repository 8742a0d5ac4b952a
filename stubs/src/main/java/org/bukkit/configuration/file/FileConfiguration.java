package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Bukkit server API: values under dotted paths, which are nested sections, with
 * defaults returned for the paths that are unset.
 */
public abstract class FileConfiguration {

	protected final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();

	public Options options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public void set(String path, Object value) {
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			section = section(section, keys[i]);
		}
		section.put(keys[keys.length - 1], value);
	}

	/**
	 * Defaults are looked up only by the exact path given to addDefault, and a stored section
	 * comes back as a plain Map; Bukkit nests defaults into sections, so a parent path finds them
	 * too, and returns a ConfigurationSection.
	 */
	public Object get(String path) {
		Object value = find(path);
		return value != null ? value : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value != null ? value.toString() : null;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object element : (List<?>) value) {
				list.add(String.valueOf(element));
			}
		}
		return list;
	}

	/**
	 * With copyDefaults set, puts each default whose path is unset among the values.
	 */
	protected void copyDefaults() {
		if (options.copyDefaults) {
			for (Map.Entry<String, Object> entry : defaults.entrySet()) {
				if (find(entry.getKey()) == null) {
					set(entry.getKey(), entry.getValue());
				}
			}
		}
	}

	private Object find(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> section(Map<String, Object> parent, String key) {
		Object section = parent.get(key);
		if (!(section instanceof Map)) {
			section = new LinkedHashMap<String, Object>();
			parent.put(key, section);
		}
		return (Map<String, Object>) section;
	}

	public static class Options {

		String header;
		boolean copyHeader;
		boolean copyDefaults;

		public void header(String header) {
			this.header = header;
		}

		public void copyHeader(boolean copyHeader) {
			this.copyHeader = copyHeader;
		}

		public void copyDefaults(boolean copyDefaults) {
			this.copyDefaults = copyDefaults;
		}
	}
}
