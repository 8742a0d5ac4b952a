package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit server API: a configuration read from and written to a YAML file.
 */
public class YamlConfiguration extends FileConfiguration {

	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				// Malformed YAML throws SnakeYAML's runtime exception out of this method, unlike
				// Bukkit, which catches the syntax error, logs it and returns an empty
				// configuration.
				Object data = new Yaml().load(in);
				if (data instanceof Map) {
					config.values.putAll((Map<String, Object>) data);
				}
			} catch (IOException e) {
				System.out.println("Cannot load " + file + ": " + e);
			}
		}
		return config;
	}

	/**
	 * Writes the header first, each line as a "# " comment, when copyHeader is set.
	 */
	public void save(File file) throws IOException {
		copyDefaults();
		file.getParentFile().mkdirs();
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			if (options().copyHeader && options().header != null) {
				for (String line : options().header.split("\\R")) {
					out.write("# " + line + "\n");
				}
				out.write("\n");
			}
			new Yaml(dumper).dump(values, out);
		}
	}
}
