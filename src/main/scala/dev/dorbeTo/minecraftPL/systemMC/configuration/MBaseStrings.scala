package dev.dorbeTo.minecraftPL.systemMC.configuration

/**
 * Subclasses pass a raw configuration path. Because getKey is a def, every call resolves it again.
 */
private[configuration] abstract class MBaseStrings(val key: String) {
  // Resolves the key through the localized configuration
  def getKey: String = ConfigManager.getLocalizedString(key)
}
