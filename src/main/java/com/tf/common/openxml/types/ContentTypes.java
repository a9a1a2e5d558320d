package com.tf.common.openxml.types;

import java.net.URI;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** Defaults by extension, overrides by part name; a later entry for a key replaces the earlier. */
public class ContentTypes {

	private final Map<String, DefaultContentType> defaults = new LinkedHashMap<>();
	private final Map<URI, OverrideContentType> overrides = new LinkedHashMap<>();

	public void addDefault(DefaultContentType type) {
		defaults.put(type.extension, type);
	}

	public void addOverride(OverrideContentType type) {
		overrides.put(type.partName, type);
	}

	public Collection<DefaultContentType> getDefaults() {
		return defaults.values();
	}

	public Collection<OverrideContentType> getOverrides() {
		return overrides.values();
	}
}
