package dev.dorbeTo.minecraftPL.systemMC.configuration

import dev.dorbeTo.minecraftPL.systemMC.utils.color
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import org.bukkit.Bukkit

/**
 * ! This class handles language file creation and operations.
 */

internal class LanguageFileHandler(
    /**
     * ! Folder name for language files
     */
    private val languagesFolder: String,

    /**
     * ! Lang specified by lang server option in config.yml
     */
    private val selectedLanguage: String
) {
    /**
     * ! Language file
     */
    var languageFile: File? = null

    /**
     * Any exception in the block goes to handleFileOperationFailure, which deletes the file and
     * disables the plugin.
     */
    private inline fun catchAndHandle(operation: String, block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            handleFileOperationFailure(operation, e)
        }
    }

    /**
     * ! Creates a language file if it doesn't exist, copies the default language from jar.
     */
    fun createLanguageFileIfNeeded() {
        languageFile = File(languagesFolder, "lang_$selectedLanguage.yml")
        // Only a missing file triggers creation; an existing file is left as is, even if empty.
        if (languageFile?.exists() == false) {
            createFile()
            copyLanguageFromJar()
        }
    }

    /**
     * ! Creates a new language file.
     */
    private fun createFile() {
        systemMCPlugin.dataFolder.mkdirs()
        languageFile?.parentFile?.mkdirs()

        catchAndHandle("create") {
            languageFile?.createNewFile()
        }
    }

    /**
     * ! Copies a language file from the JAR to the file system.
     */
    private fun copyLanguageFromJar() {
        val jarPath = this::class.java.getResourceAsStream("/languages/lang_$selectedLanguage.yml")
        Bukkit.getLogger().info(color("&6>>&r Copying locale from jar file"))
        catchAndHandle("copy") {
            // With no bundled resource for this language, the created file stays empty and no
            // error is raised.
            if (jarPath != null) {
                // REPLACE_EXISTING is needed because createFile already made the target, so a
                // plain copy would fail.
                jarPath.use { Files.copy(it, languageFile?.absoluteFile?.toPath()!!, StandardCopyOption.REPLACE_EXISTING) }
            }
        }
    }

    /**
     * ! Handles errors during file operations.
     */
    private fun handleFileOperationFailure(operation: String, e: Exception) {
        Bukkit.getLogger().warning(
            color("&6>>&c Failed to $operation file for lang:&f $selectedLanguage due to error: ${e.message}")
        )
        // Removes a partly created or empty file, so the next start sees it missing and tries the
        // copy again.
        languageFile?.delete()
        getConfig()["Language"] = "en"
        // Disabling the plugin stops it for this run; the "Language" entry set above falls back to
        // "en" for later use.
        Bukkit.getPluginManager().disablePlugin(systemMCPlugin)
    }

}
