/*
 * Sets the Italian user-interface texts. The no-argument constructor assigns a literal string or a
 * new string array to each of a long run of names that come in through the static import of
 * StringTable. Those names are therefore static members of that class, so every assignment changes
 * state that all readers of StringTable share. Nothing is computed, checked or returned: each
 * statement runs once, top to bottom, whenever an instance is created. Names this constructor does
 * not assign keep whatever value they already held, and any later assignment to the same names
 * replaces these texts.
 */
package shared.onyx.lang;

import static shared.onyx.lang.StringTable.*;

/**
 * The class has no fields and no methods besides the constructor, so its whole effect is the side
 * effect of construction. The new instance itself carries no state, and it can be dropped right
 * after creation without undoing anything.
 */
public class StringTableImpl_IT
{
	/**
	 * The body is straight-line code with no branches, loops or catches. The only work besides
	 * storing references is allocating the string arrays. Because the targets are static, building
	 * two instances one after another leaves the same values behind as building one, and the last
	 * construction wins over any earlier values of these names.
	 */
	public StringTableImpl_IT()
	{
		// Accented letters such as 'è' are written directly into the literals throughout this
		// constructor. The compiler must therefore read the source in the encoding the file was
		// saved in, or those characters change. Single quotes inside the Italian text need no
		// escaping in a Java string, while a double quote would.
		m3D_ApemapProRequired			= "Per la vista 3D è richiesta la versione di 'ape@map Pro'.";
		m3D_MapLicenseRequired			= "Per la mappa attuale è necessaria una licenza.";

		// The short code 'IT' and the display name 'Italiano' identify which language the table
		// holds. Everything after them is text to show. The code is exactly the two upper-case
		// characters written here, with no region part.
		mLanguage					= "IT";
		mLanguageName					= "Italiano";
		// The same 'Caricamento in corso ...' text is stored again into mMapCanvas_Loading further
		// down. The two are independent fields, so editing this literal leaves the map-screen
		// loading text unchanged.
		mLoading					= "Caricamento in corso ...";
		mRepeat						= "Ripetizione";
		mApeMapInfos        = "Informazioni su ape@map";
		mCancel						= "Interrompere";
		// The short button captions (Ok, Si, No, Più tardi) and the title words that follow are
		// single literals with no markers or line breaks. Changing their length only affects how
		// much room the text takes where it is shown.
		mOk									= "Ok";
		mYes								= "Si";
		mNo									= "No";
		mLater								= "Più tardi";
		mInformation       					= "Informazioni";
		mError				= "Errore";
		mSelect				= "Selezione";

		// The '\n' splits this message into two lines, and the second line carries an estimate of
		// about 30 seconds. That number lives only in this text, so a change to how long a search
		// actually runs elsewhere does not update the wording.
		mSearchGps							= "Ricerca di dispositivi GPS\n(Circa 30 secondi)";
		mNoGpsFound							= "GpsReader non trovato!";
		mNoGpsSelected						= "Nessun GpsReader selezionato!";
		// The message breaks onto a second line and ends with 'errore:' with no trailing space.
		// Whatever text is placed after it follows the colon directly on that second line.
		mGpsSearchFailed					= "Ricerca di dispositivi GPS fallito!\nerrore:";

		// This is a two-element array: index 0 is 'Acceso' (on) and index 1 is 'Spento' (off). A
		// new array object is created on each construction, so a reference someone took from an
		// earlier value still points at the old array, not at this one.
		mBooleanChoices						= new String[]{"Acceso","Spento"};
		mConfirm							= "Conferma";
		mPropertyReset						= "Vuoi davvero ripristinare questa proprietà?";
		mPropertyExit						= "Questa modifica richiede un riavvio!";
		mPropertyRequiresRestart			= "La modifica apportata avrà validità\u00a0dopo il riavvio di ape@map.\n\nTerminare ape@map adesso?";

		mEdit								= "Modifica";
		mReset								= "Reset";
		mExit								= "Uscire";
		mExitDetail							= "Uscendo ape @ mappa";
		mBack								= "Indietro";
		// The undo caption is the single character '<', not a word. It is the shortest label in
		// the table and presumably meant for a narrow button.
		mUndo								= "<";
		mDemoInfo							= "È attualmente in modalità demo, di conseguenza, viene visualizzata la mappa corrente Apemap.";
		mDemoRemainingDuration				= "Demo-durata";
		mDemoUnlock							= "Sbloccare ora?";

		// Two '\n' sequences structure this warning: one ends the first sentence, and '\n\n'
		// leaves a blank line before the final question 'Uscire comunque?'.
		mExitDuringTrackRecording			= "Registrazione di un tracciato attualmente in corso.\nSe si chiude il programma la registrazione verrà interrotta e ripresa solamente dopo l'avvio di ape@map.\n\nUscire comunque?";
		mSaveEmptyTrack						= "Traccia è vuota";
		mClose								= "Chiudere";
		mProperties							= "Impostazioni";
		// This detail line and similar '...Detail' texts below are second lines that pair with a
		// short title assigned just before them, such as mProperties with mPropertiesDetail.
		// Changing one of a pair does not change the other.
		mPropertiesDetail					= "Immettere le impostazioni, dai numeri sistema di licenze";
		mProperty							= "Proprietà";
		mOpen								= "Aprire";
		mSave								= "Salvare";
		mDelete								= "Cancella";
		mWaiting							= "Attendi...";
		mImportant							= "Importante";
		mCreateDirectory					= "Nuova cartella";
		mRename								= "Rinomina";
		mCopy								= "Copia";
		mCut								= "Ritagliare";
		mPaste								= "Inserire";
		mSendFile							= "Inviare";

		mSend								= "Invia";

		// The two license labels differ only in the second word ('Standard' and 'Completa'). They
		// are separate fields, so each must be edited on its own.
		mLicenseS							= "Versione Standard";
		mLicenseV							= "Versione Completa";

		mApemapDir							= "Selezionare cartella per le mappe";
		mSearchResult						= "Risultati della ricerca";
		mSearchResultDetail					= "Viene visualizzato il risultato della ricerca letze, ricerca locale o Tour Ricerca";
		mSearchTerm							= "Parola chiave";
		mPCHelp								= "PC / Aiuto";
		mPCHelpDetail						= "Aiuto, la connessione al PC";
		mHelp								= "Aiuto";
		mAttention							= "Attenzione";
		mIgnore								= "Ignorare";

		mHint								= "Nota:";
		mMemoryCard							= "Scheda di memoria";
		mDestinationPoint					= "Destinazione";
		// 'Distanza:' ends with a colon and no trailing space, so a value placed after it follows
		// without a gap unless the caller adds one.
		mDestinationPointIn					= "Distanza:";
		mZoom								= "Zoom";
		mGpsConnection						= "Connessione GPS";
		mDifficulty							= "Difficoltà";
		mAroundCircle						= "Perimetro";

		mNoAroundCircle						= "Nessun raggio di ricerca";
		mAroundPoint						= "Punto mappa per raggio di ricerca";
		mSortAbout							= "Ordina per";
		mOffline							= "Offline";
		mSportsType							= "Tipo attività";

		mSearchForSatellits					= "Ricerca satellite...";
		mWithNetwork						= "Connesso alla rete";
		mWithoutNetwork						= "Non connesso alla rete";
		mDistance							= "Distanza";
		mSearchHasStarted					= "Ricerca avviata...";
		mLoadTour							= "Carico itinerario...";
		mLoadTrack							= "Carico tracciato...";
		mGoto								= "Vai a";

		// 'km' is a unit abbreviation rather than a translated word. The same unit appears inside
		// other texts in this file, such as the waypoint search radius values.
		mKilometerShort						= "km";
		// The hint quotes the menu entry 'Caricare mappa' in single quotes. That quoted wording is
		// plain text and is not taken from another field, so renaming the menu entry does not
		// update this hint.
		mPreloadHint						= "Per memorizzare la mappa, cliccare sulla freccia accanto alla scheda desiderata e poi selezionare 'Caricare mappa'";
		mOnlineHelp							= "Guida in linea";
		mClearNotUsedMaps   					= "Eliminare adesso le mappe online non utilizzate (Nota: Potrebbe richiedere molto tempo)?";
		mTop50MapsNoPreload 					= "Le mappe Top50 non supportano il salvataggio offline.";
		mGoogleMapsNoPreload 					= "Google Maps supporta la linea non salva.";
		m3DMapsNoPreload    					= "Le mappe 3D non supportano il salvataggio offline.";
		mMapNotOpened       					= "La mappa non può essere caricata";
		// These three type labels each start with a slash and a space, so they read as a suffix
		// after another label rather than as standalone text. Keep the leading '/ ' when editing.
		mTypeMapLicense							= "/ Licenza mappa";
		mTypeMapOnline							= "/ Mappa online";
		mTypeMapOnline3D						= "/ Mappa 3D online";
		mMapSize								= "Dimensione mappa";
		mMapSizeWorldwide						= "Dimensione mappa in tutto il mondo";
		mMapGroup								= "Gruppo mappe";
		mHeightData								= "Dati altitudine";
		mMore									= "Di più...";
		mShow									= "Mostrare";
		mAsTarget								= "Come destinazione";
		mNavigateTo								= "Naviga verso";
		mNavStart								= "Inizio";
		mNavStartTour							= "Inizia, Tour Info";
		mNavEnd									= "Fine";
		mLoadMapPart							= "Carica mappe";

		mPeakfinder								= "Ricerca vette 3D";
		mPeakfinderDetail						= "Si prega di calibrare la bussola con alcuni movimenti a forma di 8 e tenere il telefono in verticale!";
		mActivate								= "Sbloccare";
		mCustomersBought						= "I clienti hanno acquistato anche:";

		mProducts								= "Prodotti";
		mLoadProductInfo						= "Carico informazioni del prodotto...";
		mReactivateProduct						= "Ripristinare";
		mActivateProduct						= "Attivare";
		mProductDetails							= "Dettagli";
		mLicenseValidUntil						= "Licenza valida fino al:";

		mLocationData 							= "Dati relativi all'ubicazione";
		mLocationDataDetails  					= "Database / accesso dati di posizione";

		mFreeMaps 								= "Mappe gratuite";
		mLicMaps 								= "Mappe con Licenza";
		mVtMaps 								= "Mappe vettoriali";
		mPxMaps 								= "Mappe Pixel";
		mOnlineMaps 							= "Mappe online";

		mLoadOnlineMaps 						= "Carico mappe online";
		mNoLicenseForMap						= "Nessuna licenza per questa mappa.";
		mNoApemapProForMap						= "Nessuna licenza per ape@map Pro.";
		// Each of these three texts starts with '\n' and a space, so it begins on a new line when
		// shown after another message. The two leading characters are part of the literal and
		// count toward its length.
		mLowMemForMap							= "\n Memoria insufficiente per questa mappa!";
		mIsNoCompleted							= "\n La mappa non è completa!";
		mContainedOfflineMaps					= "\n mappe offline presenti:";
		mFileName								= "Nome file";
		mContinue								= "Avanti";

		// Each of the two startup notices contains one '@' inside the sentence, and each breaks
		// into two lines with '\n'. Keep the single '@' in place when rewording.
		mMapStartupInfoTMobile					= "T-Mobile AustrianMap azione\nQuesta carta è possibile per la '@' uso gratuito";
		mMapStartupInfoTelering					= "Telering AustrianMap Azione\nQuesta carta può essere utilizzata liberamente @.";

		mSearchCoordinates						= "coordinate di ricerca";
		mSearchCoordinatesDetails				= "Inserimento manuale delle coordinate mondo";
		mSortAscending							= "Ascendente";
		mSortDescending							= "Discendente";
		mSortByName								= "Per nome";
		mSortByDate								= "Per Data";
		mProductTransaction						= "Transazione";
		mProductTransactions					= "Transazioni";
		mProductTransSuccess					= "ripristinato con successo";
		mProductTransNoSuccess					= "Non ripristinato";

		// The license line ends with a colon, so the code shown after it follows directly. The
		// 'Prodcut' spelling in these names is how the fields are declared and must be used
		// exactly as written.
		mProdcutYouHaveALicense					= "Si dispone di una licenza, il tuo codice:";
		mProdcutPrice							= "Prezzo";
		mProdcutButtonBuy						= "Acquistare";
		mProdcutButtonMoreInfo					= "Maggiori informazioni";
		mProdcutPriceNotAvailable				= "Non disponibile";

		// In-App Produce
		mProductPaymentInProgress				= "Un acquisto è attualmente in corso, si prega di prima di completarlo!";
		// Each product appears as a pair: a short name and an _Info line with the map scale.
		// '1:25.000' uses the dot as a thousands separator in Italian, so it reads as one to
		// twenty-five thousand.
		mProduct_SwissMap_NW					= "Swissmap Nord-Ovest";
		mProduct_SwissMap_NW_Info				= "Mappa escursioni della Svizzera 1:25.000 (Nord-Ovest)";
		mProduct_SwissMap_NE					= "Swissmap Nord-Est";
		mProduct_SwissMap_NE_Info				= "Mappa escursioni della Svizzera 1:25.000 (Nord-Est)";
		mProduct_SwissMap_SE					= "Swissmap Sud-Est";
		mProduct_SwissMap_SE_Info				= "Mappa escursioni della Svizzera 1:25.000 (Sud-Est)";
		mProduct_SwissMap_SW					= "Swissmap Sud-Ovest";
		mProduct_SwissMap_SW_Info				= "Mappa escursioni della Svizzera 1:25.000 (Sud-Ovest)";
		mProduct_AustrianMap					= "AustrianMap";
		mProduct_AustrianMap_TMobile			= "AustrianMap T-Mobile";
		// The scale '1:50.000' means one to fifty thousand, the same notation as the 1:25.000
		// entries above. The further product pairs follow the same name-plus-_Info layout.
		mProduct_AustrianMap_Info				= "Mappa escursionistica dell'Austria 1:50.000";
		mProduct_KompassKorsika					= "Corsica";
		mProduct_KompassKorsika_Info			= "Carta escursionistica Corsica 1: 50.000";
		mProduct_KompassToscana					= "Toscana";
		mProduct_KompassToscana_Info			= "Carta escursionistica Toscana 1: 50.000";
		mProduct_KompassMadeira					= "Madera";
		mProduct_KompassMadeira_Info			= "Carta escursionistica Madeira 1: 50.000";

		// Calorie counter
		mDay									= "Giorno";
		// mDay and mMonth are the only two entries assigned under the calorie counter heading.
		mMonth									= "Mese";

		// Viewshed
		mShadowtime								= "Tempo in ombra";
		// The two viewshed captions are independent short literals; neither contains a marker or a
		// line break.
		mShadowCalc								= "Elaborazione zona ombra";

		// Sync-Dlg
		mFileSyncInfo_iPhone					= "Si prega di avviare il programma 'ape@map Desktop' sul PC.\nLa sincronizzazione dei dati funziona solo se il vostro PC ed il telefono sono collegati tramite WiFi o tramite un 'Personal Hotspot'.";
		// This sync notice is a separate field from mFileSyncInfo_iPhone above. Both use '\n' to
		// put the network requirement on a second line, but they name the sharing method
		// differently, so an edit to one does not reach the other.
		mFileSyncInfo_Android					= "Si prega di avviare il programma ape@map Desktop sul PC.\nLa sincronizzazione dei dati funziona solo se il vostro PC ed il telefono sono collegati tramite una connessione WiFi o tramite 'tethering'.";

		// File Dlg
		mFileDialog_SrcEqDst					= "File di origine e di destinazione sono uguali, non è possibile inserire!";

		// Mappen Preloader
		mPreloaderNoAvailableMem				= "Memoria disponibile insufficiente!";
		// 'Memoria disponibile:' ends with a colon for a figure that follows. The two messages
		// after it report whether selected maps were already present or were loaded.
		mPreloaderAvailableMem					= "Memoria disponibile:";
		mPreloaderSelectedMapsAvailable			= "Mappe selezionate già presenti";
		mPreloaderSelectedMapsLoaded			= "Mappe selezionate caricate con successo";
		mPreloaderSelectedMapsDeleted			= "Mappa cancellata";
		// '\n\n' separates the question from a parenthetical note, which explains that answering
		// NO keeps the partial data so the download can continue later.
		mPreloaderCanceled						= "Il download delle mappe si è interrotto, vuoi cancellare i dati scaricati incompleti adesso?\n\n(Se si seleziona NO il download può essere ripreso in un secondo momento)";

		mGpsNotPossibleTitle					= "Riferimento";
		mGpsNotPossibleSystem					= "Si prega di attivare il GPS nel menu 'Impostazioni'!";
		mGpsNotPossibleForApp    				= "Si prega di attivare nel menu 'Impostazioni' l'utilizzo del GPS al programma ape@map!";
		mGpsNotPossibleError     				= "La posizione non può essere determinata.\nSu iPhone/iPad, è necessaria una connessione di rete quando viene attivato il GPS. La modalità\u00a0'Uso in aereo' non deve essere attiva.";
		mGpsNotPossibleBackground				= "L'opzione 'Aggiornamento in background' è disattivata, la registrazione del tracciato viene interrotta quando ape@map è in background o quando il blocco automatico del telefono è attivo. (Vedi Impostazioni => Generale => Aggiornamento in background)";

		mFileDlgTitel            				= "Esplora";
		mQuestion                				= "Domanda";
		// The quoted '@' marks where the file name goes in the question. The Italian sentence
		// keeps exactly one marker, matching the one item being deleted.
		mDeleteFileQuestion      				= "Vuoi realmente cancellare '@'?";
		mDirectoryCreationTitel  				= "Crea cartella";
		mDirectoryCreationName   				= "Nome";
		// One '@' for the file name is followed by '\n\n', so the overwrite question
		// 'Sovrascrivere?' stands on its own line after a blank one.
		mOverwriteFileQuestion   				= "File '@' già esistente!\n\nSovrascrivere?";
		mRenameTitle             				= "Rinominare";
		mRenameName              				= "Nuovo nome";

		mWebLicenseInfo_ActivateProducts		= "Attivare i seguenti prodotti: @";
		mWebLicenseInfo_ActivateSuccess			= "Importato con successo:";
		mWebLicenseInfo_NoProducts				= "Nessun prodotto selezionato!";
		// This text has two '@' markers. By the sentence, the first is the number of activated
		// devices and the second the maximum ('@ di @', so 2 and 5 would read '2 di 5'). Their
		// order must not be swapped in a translation.
		mWebLicenseInfo_ActivationCount			= "Numero di dispositivi attivati: @ di @";
		// One '@' at the end of the sentence holds the point at which activation on a new device
		// becomes possible. The sibling texts around it carry at most the two markers of
		// mWebLicenseInfo_ActivationCount.
		mWebLicenseInfo_ActivationEndDate		= "Attivato su un nuovo dispositivo a: @";
		mWebLicenseInfo_YourCode				= "Lizencode: @";

		// These are section names for the settings screen. mPropertiesProfilLoadInfo below uses
		// '\n' to split the success note from the restart request.
		mPropertiesGen							= "Generico";
		mPropertiesMap   						= "Mappe";
		mPropertiesTrack						= "Tracciato";
		mPropertiesGPS		 					= "GPS";
		mPropertiesCom							= "Comunicazione";
		mPropertiesAll							= "Tutte le impostazioni";
		mPropertiesPlugins						= "Plugin";
		mPropertiesGui							= "Mostra";
		mPropertiesProfilSave					= "Salva profilo";
		mPropertiesProfilLoad					= "Carica profilo";
		mPropertiesWholeDisplay					= "Schermo intero";
		mPropertiesProfilLoadInfo				= "Profilo caricato con successo!\nRiavviare ape@map in modo che le nuove modifiche abbiano effetto!";
		// The text ends with a colon; the save location is meant to follow it directly on the same
		// line.
		mPropertiesProfilSaveInfo				= "Profilo salvato con successo in:";

		// '\n\n' leaves a blank line between the requirement and the question 'Sbloccare ora?',
		// the same pattern mDemoUnlock uses as a single line.
		mPermissionsInfo						= "Questa funzione richiede la versione 'ape@map Pro con 3D'.\n\nSbloccare ora?";
		// Two '\n' sequences put the required edition name on a line of its own, between the
		// explanation and the parenthetical pointer.
		mVollversionInfoZoom					= "Per visualizzare questo livello di zoom è necessario\n'ape@map Pro con 3D'\n(Maggiori informazioni su www.mapvendor.example).";
		mMissingMapLicense						= "Per questa mappa hai bisogno di una licenza.";
		mVersionInfo							= "Informazione sulla versione";

		// The first sentence describes what the setting keeps. After '\n' comes what happens if it
		// is reset: the next connection has to search for a GPS device again.
		mGpsReaderInfo							= "Salva l'ultimo dispositivo GPS utilizzato con successo!\nSe venisse ripristinata questa opzione alla prossima connessione bisogna cercare di nuovo un dispositivo GPS.";
		mGpsSearchInfo							= "Ricerca dispositivi GPS...";
		mGpsConnectFailed						= "Connessione GPS fallita";

		// The slash forms such as 'Trovata/e' cover both one and several items in a single
		// literal, so no separate plural field is needed.
		mMapInvalidDescriptors					= "Trovata/e descrizione/i mappa/e errate!";
		mNotFound								= "Non trovato";
		// Both number-error texts start in lower case. They read as the end of a sentence that
		// begins with the rejected input. The second adds a hint about the decimal separator in
		// parentheses.
		mNotAWholeNumber						= "non è un numero intero";
		mNotANumber								= "non è un numero! (Separatore decimale sbagliato?)";
		mMapGpsPosOutOfMap                      = "Posizione GPS al di fuori della mappa!";

		// Properties
		mPropGpsSource							= "Fonte GPS";
		mPropGpsSourceInfo						= "Specifica quale connessione GPS deve essere utilizzata.";
		// The first array has two entries. mPropGpsSourceValues2 has three, shares the first two
		// (index 0 'GPS', index 1 'Bluetooth_GPS') and adds index 2. Only the second array has a
		// third choice.
		mPropGpsSourceValues					= new String[] {"GPS", "Bluetooth_GPS"};
		mPropGpsSourceValues2					= new String[] {"GPS", "Bluetooth_GPS", "HGE-100"};
		mPropDisplayOrientation					= "Orientamento dello schermo";
		mPropDisplayOrientationInfo				= "Specifica l'orientamento dello schermo su 'Verticale' o 'Orrizzontale'. Se impostato su 'Sensore' l'orientamento si regola automaticamente.";
		// Three orientation choices in order: index 0 portrait, 1 landscape, 2 sensor. The same
		// words are assigned again as separate strings to mPropDisplayOrient_Portait, _Land and
		// _Sensor further down.
		mPropDisplayOrientationValues			= new String[] {"Verticale", "Orrizzontale", "Sensore"};
		mPropAGpsAllowed						= "Supporto A-GPS";
		mPropAGpsAllowedInfo					= "Con modalità A-GPS attiva la ricerca della posizione corrente avviene più rapidamente se disponibile una connessione ad Internet. Potrebbe causare costi aggiuntivi, dipende dal tipo di contratto dati stipulato con il vostro gestore telefonico.";
		mPropLocalDist							= "Calcolo distanza";
		mPropLocalDistInfo						= "Soluzione per il calcolo non corretto della distanza effettuata dal Software del telefono cellulare o dal Firmware";
		mPropTrackPrePath						= "pista punta";
		mPropTrackPrePathInfo					= "Accendere / spegnere Trackvorspur";

		// There are three track-navigation options: index 0 on, index 1 on with reticle, index 2
		// off. mPropTrackNavigationArrowInfo explains the first two by quoting these exact words.
		mPropTrackNavigation					= new String[] {"Attivo", "Attivo(con mirino)", "Disattivo"};
		mPropTrackNavigationArrow				= "Indicatore di posizione su tracciato";
		mPropTrackNavigationArrowInfo			= "Quando 'Attivo', se un un percorso è caricato e la posizione attuale è nelle vicinanze di questi, invece del mirino viene visualizzato l'indicatore di posizione. Con 'Attivo(con mirino)' oltre al mirino viene anche visualizzato l'indicatore di posizione.";
		mPropUseCompass							= "Utilizzare la bussola";
		mPropUseCompassInfo						= "Se attivo viene utilizzata la bussola magnetica del telefono nei momenti in cui rimarrai fermo. Noterai che questa viene utilizzata quando l'indicatore di direzione della bussola lampeggia in verde chiaro anziché in blu.";
		mPropPerspective						= "Vista prospettica";
		// Two perspective options, '3D' at index 0 and '2.5D' at index 1. The values are kept as
		// written in every language because they are notation, not words.
		mPropPerspectiveValues					= new String[] {"3D", "2.5D"};
		mPropCache								= "Cache della mappa 3D";
		mPropCacheDetail						= "Il passaggio alle mappe 3D è molto rapido";
		// The label spells out the range 50-200 percent. That range exists only in this text, so a
		// different limit enforced elsewhere would not appear here unless this literal changes.
		mPropHeightFactor						= "Fattore di altezza in % (50-200)";
		mPropHeightFactorDetails				= "Così può essere modificata artificialmente l'altezza della montagna ";
		mProp3DBeta								= "3D beta";
		mProp3DBetaDetails						= "Sbloccare 3D per i telefoni cellulari meno performanti. Funzione NON garantita, potrebbe causare il crash dell'applicazione.";
		mPropShadowDist							= "Riduce la distanza delle ombre";
		mPropShadowDistDetails					= "Ridotta distanza delle ombre per garantire migliori prestazioni di rendering";
		// The two frame-rate labels differ only in the parenthesis (overview versus navigation).
		// They share the single explanation mPropFPS3dDetails between them.
		mPropFPS3dNormal						= "Fotogrammi/secondo (Panoramica)";
		mPropFPS3dDetails						= "Il numero di fotogrammi/sec può essere ridotto per migliorare la durata della batteria";
		mPropFPS3dNavigation					= "Fotogrammi/secondo (navigazione)";

		mPropClearLicenses						= "Cancellare licenze dal telefono";
		mInfoLicenses							= "Senza attivazione la mappa come itinerario viene solo precaricata. E' possibile attivarla successivamente senza doverla riscaricare nuovamente. Una visualizzazione dettagliata della mappa è possibile solo dopo averla attivata.";
		mPropDisplayLight						= "Retroilluminazione sempre attiva";
		mPropDisplayLightInfo					= "Se 'Attivo' la retroilluminazione rimane accesa fino a quando ape@map è in primo piano. Tuttavia questo aumenta notevolmente il consumo della batteria.";
		// Three backlight levels: index 0 'Spento', index 1 '50%', index 2 '100%'. The percent
		// sign is part of each literal.
		mPropDisplayLightLevels					= new String[] {"Spento", "50%", "100%"};
		mPropWidgetHeight						= "Altezza della barra di funzione";
		mPropWidgetHeightInfo					= "Specifica l'altezza della barra funzione rispetto all'altezza dello schermo (1/4 o 1/3).";
		// Two entries: index 0 is '1/3 dello schermo' and index 1 is '1/4 dello schermo'.
		// mPropWidgetHeightInfo above names the same two fractions in the opposite order, '1/4 o
		// 1/3'.
		mPropWidgetHeightLevels					= new String[] {"1/3 dello schermo", "1/4 dello schermo"};
		mPropCoordinateFormat					= "Tipo di coordinate";
		mPropCoordinateFormatInfo				= "Imposta il tipo di coordinate GPS visualizzate di default.";
		mPropAltAdjustment						= "Correzione Altitudine";
		mPropAltAdjustmentInfo					= "Questo valore viene sommato al valore fornito dal GPS. Ciò permette di correggere in maniera permanente il valore dell'altitudine indicata.";
		mPropAltitudeSource                  	= "Determinare i valori di altitudine";
		// The explanation quotes the three altitude sources by name ('GPS', 'Modello di
		// elevazione', 'Pressione atmosferica'). Those names are typed here and not read from
		// another field.
		mPropAltitudeSourceInfo                 = "Imposta come vengono determinati i valori di altitudine. Con 'GPS' viene usato il valore fornito dal GPS. Con 'Modello di elevazione' il valore proviene dal modello di elevazione. Con 'Pressione atmosferica' il valore viene fornito dallo strumento barometrico.";
		mPropAltitudeFilter						= "Filtro altitudine";
		mPropAltitudeFilterInfo            		= "Determina come vengono filtrati i valori dell'altitudine. Con un filtro molto forte i valori anomali vengono meglio riconosciuti ed eliminati, in compenso per piccole variazioni queste non verranno più registrate.";
		// Four filter strengths follow in rising order, from no filter to very strong.
		// mPropAltitudeFilterInfo describes the trade-off they stand for.
		mPropAltFilterNo                 		= "Nessun filtro";
		mPropAltFilterEasy               		= "Filtro leggero";
		mPropAltFilterStrong             		= "Filtro forte";
		mPropAltFilterVeryStrong         		= "Filtro molto forte";
		// 'XX' in these labels is a literal pair of letters, not a marker.
		// mPropTrackRecordIntervallSecondsInfo quotes the metres label 'Punto tracciato ogni XX
		// metri' word for word, so renaming that label should also change the quote.
		mPropTrackRecordIntervallSeconds 		= "Punto tracciato ogni XX secondi";
		mPropTrackRecordIntervallSecondsInfo 	= "Il punto successivo del tracciato viene registrato almeno in questo intervallo di tempo, sempre che non si sia superata la distanza precedentemente definita alla voce 'Punto tracciato ogni XX metri'.";
		mPropTrackRecordIntervallMeters 		= "Punto tracciato ogni XX metri";
		mPropTrackRecordIntervallMetersInfo 	= "Il punto tracciato successivo viene al più tardi registrato quando viene raggiunta la distanza impostata.";
		mPropTrackAutosavePoints			    = "Intervallo di salvataggio automatico";
		mPropTrackAutosavePointsInfo		    = "Il tracciato viene salvato automaticamente ogni volta che viene raggiunto il numero prestabilito di punti nuovi.";
		// mPropAutoTrackModeInfo below refers to this label by its exact text 'Lunghezza tracciato
		// in punti', so the two literals must stay in step.
		mPropAutoTrackLength					= "Lunghezza tracciato in punti";
		mPropAutoTrackLengthInfo				= "Per un migliore orientamento, quando non viene registrato alcun percorso, viene visualizzata l'ultima parte del vostro spostamento sulla mappa. In ape@map viene indicato come tracciato. Il tracciato contiene al massimo questo numero di punti registrati. Durante la registrazione dei punti del tracciato valgono i medesimi criteri/parametri come durante la registrazione di un percorso. ";
		mPropAutoTrackMode					    = "Mostrare tracciato";
		mPropAutoTrackModeInfo					= "Specifica le condizioni in cui il ' tracciato' deve essere visualizzato (per una spiegazione del termine ' tracciato' vedere in aiuto della proprietà 'Lunghezza tracciato in punti'.";
		// Three modes in order: index 0 never, index 1 when no track is loaded, index 2 always.
		// The order runs from least to most display.
		mPropAutoTrackMode_Modes			    = new String[] {"Mai", "Quando nessun tracciato", "Sempre"};
		mPropGpsAutoPosition						= "Posizione automatica";
		// The 16 seconds of inactivity before the reticle returns is a number that lives only in
		// this text.
		mPropGpsAutoPositionInfo				= "Quando attivo, dopo 16 secondi senza l'interazione dell'utente si attiva il mirino e visualizzata la mappa con la posizione corrente.";
		mPropInfoPaneShowPosition				= "Informazioni su posizione nell'intestazione";
		mPropInfoPaneShowPositionInfo			= "In questo modo è possibile visualizzare la posizione corrente nella riga delle informazioni.";
		mPropTrackFilter						= "Filtrare tracciato";
		mPropTrackFilterInfo					= "Il filtro elimina i punti errati durante la registrazione di una tracciato. Per i dispositivi con modulo GPS scadente può comportare che vengano scartati troppi punti e potrebbe essere utile disabilitare il filtro.";
		mPropTrackStart							= "Utilizzare nuovo InizioTraccia";
		mPropTrackStartInfo						= "Una nuova traccia creata all'inizio, quando si chiude era una pista in Aufzeichnug";

		mPropCentralPoint                  		= "Punto centrale";
		mPropCentralPointInfo              		= "Imposta la modalità\u00a0per il punto nella posizione corrente.";
		mPropDirectionPointer              		= "Indicatore di direzione";
		mPropDirectionPointerInfo          		= "Imposta la modalità per l'indicatore di direzione (freccia arancione in centro).";
		mPropCompass                       		= "Indicatore di direzione (bussola)";
		mPropCompassInfo                   		= "Imposta la modalità per l'indicatore della direzione-bussola (freccia arancione triangolare sul cerchio della bussola).";
		// This name differs from mPropAltAdjustment by one letter and receives the same text
		// 'Correzione Altitudine'. They are two separate fields, and each must be changed on its
		// own.
		mPropAltAdjusment                  		= "Correzione Altitudine";

		mPropUseNMS                        		= "Utilizzare NMS";
		// The text spells out the abbreviation as '(N)avigation (M)essage (S)ystem', keeping the
		// English words so the letters of NMS line up.
		mPropUseNMSInfo                    		= "NMS è l'abbreviazione di (N)avigation (M)essage (S)ystem. Si tratta di messaggi SMS contenenti coordinate geografiche. Con questo modo si possono semplicemente inviare e ricevere messaggi completi di coordinate, per esempio se voleste inviare la vostra posizione a qualcuno.";
		mPropUsePIM                        		= "Utilizzare i miei contatti";
		// A no-break space is followed by an ordinary space here, so two space characters stand
		// between 'possibilità' and 'di'.
		mPropUsePIMInfo                    		= "Tramite questa opzione si ha la possibilità\u00a0 di selezionare il destinatario di un NMS da i miei contatti.";
		mPropSyncPIM                       		= "Sincronizzare i miei contatti";
		mPropSyncPIMInfo                   		= "Su alcuni telefoni l'accesso ai contatti è molto lento. In questo caso, ha senso che ape@map possa accedere ai tuoi contatti e memorizzarli all'interno del proprio programma, in modo da ottenere un accesso molto più rapido. I dati vengono salvati esclusivamente sul telefono e in forma crittografata. ";

		mPropMinItemHeight					    = "Altezza minima voce";
		mPropMinItemHeightInfo					= "Determina l'altezza minima per le singole voci del menu. Gli elementi sono sempre alti almeno come il valore impostato, per la facilitare la stampa dell'elemento può essere utile aumentare l'altezza degli elementi.";
		mPropDisplayOrient					    = "Orientamento dello schermo";
		// These three texts repeat the entries of mPropDisplayOrientationValues as individual
		// strings. Editing the array does not change these fields, and the reverse also holds.
		mPropDisplayOrient_Portait			    = "Verticale";
		mPropDisplayOrient_Land				    = "Orrizzontale";
		mPropDisplayOrient_Sensor			    = "Sensore";

		mPropCurItemBold                   		= "Elemento menu selezionato grassetto";
		mPropCurItemBoldInfo               		= "Se 'Attivo' il testo della voce del menu corrente viene mostrato con caratteri in grassetto.";
		mPropTrackPenSize                  		= "Spessore della linea del tracciato";
		mPropTrackPenSizeInfo              		= "Rappresentazione dello spessore della linea per il percorso (e tracciato).";
		mPropNavigationPointerSize         		= "Dimensione del puntatore";
		mPropNavigationPointerSizeInfo     		= "Dimensione delle frecce di navigazione.";
		// The three size labels pair with the option arrays further down: pointer and point sizes,
		// and the POI size in mPropPoiSizeOptions.
		mPropNavigationPointSize           		= "Dimensione del punto centrale";
		mPropNavigationPointSizeInfo       		= "Dimensioni delle informazioni sul punto centrale.";
		mPropNavigationPoiSize             		= "Poigrösse";
		mPropNavigationPoiSizeInfo         		= "Dimensioni del POI.";
		mPropInfoMap                       		= "Rappresentazione, indicatore di direzione, cambio mappa, ?";
		mPropInfoTrack                     		= "Rappresentazione, distanza, tracciato, memorizzazione, indicatori di navigazione, segnalazione, ?";
		mPropInfoWayPoints                 		= "Raggio di ricerca, distanza waypoint";
		// The '...' at the end of this group of summaries signals an incomplete list. The
		// summaries are text only and do not control which settings are listed.
		mPropInfoGPS                       		= "Fonte segnale GPS (interno, Bluetooth), correzione altitudine, A-GPS, ...";
		mPropInfo3D                        		= "Mappa 3D, visualizzazione, Cache";
		mPropInfoPath                      		= "Percorso cartella di lavoro";
		mPropInfoNavMsg                    		= "Messaggi di navigazione, ...";
		mPropInfoSounds                    		= "Impostazione suoni da utilizzare";
		mPropInfoDisplay                   		= "Orientamento dello schermo, illuminazione, colore, ...";
		mPropInfoStatistic						= "Altezza, sesso, età, peso, ...";

		mPropStatisticCaloriesTitle        		= "Dati Personali";
		// Four pen sizes, from index 0 'Sottile' up to index 3 'Molto spesso'. The point-size and
		// POI-size arrays that follow have three entries each.
		mPropTrackPenSizeOptions           		= new String[] {"Sottile", "Normale", "Spesso", "Molto spesso"};
		mPropTrackPointSizeOptions				= new String[] {"Normale", "Grande", "Molto grande"};
		mPropPoiSizeOptions						= new String[] {"Meschino", "Normale", "Grande"};

		// Each colour setting is a pair of a short label and an Info sentence. The pairs cover the
		// open track, the course arrow, the recording track, the centre point and the navigation
		// pointers.
		mPropTrackColor                    		= "Colore tracciato";
		mPropTrackColorInfo                		= "Colore del tracciato attualmente aperto sulla mappa.";
		mPropCourseColor                   		= "Corso di colore";
		mPropCourseColorInfo               		= "Colore con il corso verrà illustrato con una freccia.";
		mPropSpurColor                     		= "Colore percorso";
		mPropSpurColorInfo                 		= "Colore del percorso o del tracciato attualmente in fase di registrazione sulla mappa.";
		mPropPointColor                    		= "Colore del punto di posizione corrente";
		mPropPointColorInfo                		= "Colore del punto centrale sulla mappa.";
		mPropNavigationPointerColor        		= "Colore puntatore";
		mPropNavigationPointerColorInfo    		= "Colore degli indicatori di navigazione";

		mPropWhistle                       		= "Tubi di attivazione di visualizzazione";
		mPropWhistleInfo                   		= "Quando il display di comando di pfeif è attivata eingesaltet.";
		mWhistleDetectionOn                		= "Rilevamento pfeif acceso.";
		// The explanation names two conditions that must both hold for a map change: the edge of
		// the map is reached, and another map covering the missing area is available.
		mPropMapNext                       		= "Cambio automatico delle mappe";
		mPropMapNextInfo                   		= "Porta ad un cambiamento automatico della mappa quando vengono raggiunti gli estremi di questa ed un'altra mappa che copra la regione mancante è disponibile.";

		mPropGpsDeactBack					= "Disattivazione GPS in background";
		// The text lists the exceptions to switching GPS off in the background: recording a track
		// or running a statistic. It also explains the delay that follows when the app comes back
		// to the foreground.
		mPropGpsDeactBackInfo				= "Se 'ATTIVO', il GPS è spento quando ape@map si trova in background, tranne nei casi in cui un tracciato venga registrato oppure sia in esecuzione una statistica. Di conseguenza, il consumo della batteria è notevolmente ridotto, ma potrebbero volerci alcuni secondi finché la posizione corrente sarà nuovamente disponibile quando ape@map viene riportato in primo piano.";

		mPropNmeaLog						= "Logging GPS";
		// The log file name 'nmea.log' is quoted inside the text. If the file is renamed
		// elsewhere, this sentence keeps the old name until it is edited.
		mPropNmeaLogInfo					= "Utilizzato per l'analisi degli errori del GPS. Tutti i dati forniti dal GPS verranno scritti nel file 'nmea.log'.";

		// Sounds view
		SoundViewTitle									= "Suoni";
		// These sound names lack the 'm' prefix of the other fields but are set the same way. Each
		// event has a Name and a Description, and the last two captions are plain start and stop
		// words.
		SoundGpsSignalAvailableName						= "Segnale GPS disponibile";
		SoundGpsSignalAvailableDescription				= "Viene riprodotto quando il segnale GPS è disponibile (anche dopo interruzioni temporanee)";
		SoundGpsSignalLostName							= "Segnale GPS perso";
		SoundGpsSignalLostDescription					= "Viene riprodotto quando il segnale GPS non è più disponibile.";
		SoundTrackLostName								= "Tracciato perso";
		SoundTrackLostDescription						= "Viene riprodotto quando ti trovi troppo distante dal tracciato. (Vedere Impostazione '0', sotto Tracciati)";
		SoundNmsReceivedName							= "Ricevuto NMS";
		SoundNmsReceivedDescription						= "Viene riprodotto quando si riceve un nuovo NMS.";
		SoundRecordStart								= "Avvio";
		SoundRecordStop									= "Fine";

		// CoordinateFormat view
		mCoordinateItemTitel     = "Coordinate di input";

		// Colors
		mColorMagenta= "Magenta";
		// The colour names are single words except the light variants. 'Dark Blue' is kept in
		// English as written, and 'Menu' is the same word in both languages.
		mColorRed= "Rosso";
		mColorBlue= "Blu";
		mColorGreen= "Verde";
		mColorYellow= "Giallo";
		mColorOrange= "Arancione";
		mColorBlack= "Nero";
		mColorWhite= "Bianco";
		mColorTuerkis= "Turchese";
		mColorTuerkisLight= "Turchese chiaro";
		mColorYellowGreen= "Verde chiaro";
		mColorLila= "Viola";
		mColorDarkBlue= "Dark Blue";
		mColorMenu="Menu";
		// These five captions belong to the colour chooser: title, compose title, current colour,
		// colour name and new colour.
		mColorSelectionTitle     = "Scegli un colore";
		mColorComposeTitle       = "Definire il colore";
		mColorCurrent            = "Colore corrente";
		mColorName               = "Nome colore";
		mColorNewName            = "Nuovo colore";

		mInfoPaneLine1                     		= "Info linea 1";
		mInfoPaneLine2                     		= "Info linea 2";
		// 'Ricerca satellite...' is the same text as mSearchForSatellits further up. The next line
		// covers the permanent case in which GPS is switched off on the device.
		mInfoNoSat                         		= "Ricerca satellite...";
		mInfoNoSatPermanent                		= "GPS è disabilitato sul telefono.";

		// The '\n' puts 'Salva tracciato come' on its own line, as the lead-in to the name entry
		// after recording ends.
		mTrackSavedInfo                    		= "Registrazione del tracciato conclusa.\nSalva tracciato come";

		// names:
		mTrackNameAutoTitle                		= "Selezionare nome del tracciato";
		// Three naming choices for a finished track: date only, current address, or date plus
		// address.
		mTrackNameInfoDefault              		= "Solo data";
		mTrackNameInfoAddress              		= "Indirizzo attuale della posizione corrente sulla mappa";
		mTrackNameInfoAddressWithDate      		= "Data + indirizzo attuale";

		// Commands:
		mCmdMaps                           		= "Mappe";
		mCmdGps                            		= "Gps";
		// Command texts come as a short name and a _Detail sentence. Not every command has a
		// detail line, for example mCmdTracks.
		mCmdGpsDetail                      		= "GPS on / off, le informazioni sullo stato GPS avanzate";
		mCmdTracks                         		= "Gestione tracciati";
		mCmdDest                           		= "Definire punto di destinazione";
		mCmdDestDetail                     		= "Imposta la posizione corrente sulla mappa come un punto di destinazione";
		mCmdClearDest                      		= "Elimina destinazione";
		mCmdClearDestDetail                		= "Rimuove le ultime leggi Endpoint";
		mCmdSearch                         		= "Ricerca località";
		mCmdSearchDetail                   		= "Ricerca di una località tramite il nome. Questa può essere eseguita online (in rete), oppure offline se il database delle località è stato precedentemente scaricato.";
		mCmdSearchOptions                  		= "opzioni di ricerca";
		mCmdNavMsgs                        		= "Gestione NMS";
		mCmdNavMsgsDetail                  		= "modelli di NMS e gestione";
		mCmdOpenTrack                      		= "Apri tracciato";
		mCmdOpenTrackDetail                		= "Aprire un tracciato esistenti.";
		mCmdCloseTrack                     		= "Chiudi tracciato";
		mCmdCloseTrackDetail               		= "Chiude il tracciato attualmente aperto.";
		mCmdNavToCoord                     		= "Naviga verso coordinate";
		mCmdNavToCoordDetail               		= "Si possono imettere delle coordinate ed impostarle come punto di destinazione.";
		mCmdSearchTour                     		= "Ricerca itinerario";
		mCmdCloseMap                       		= "Chiudi la mappa";
		mCmdAbout                          		= "Info su ape@map";
		mCmdEditTrack                      		= "Modifica tracciato";
		mCmdEditTrackDetail                		= "Avvia la modalità\u00a0di disegno per un tracciato esistente.";
		mCmdClearLicenses                  		= "Elimina Licenze";
		mCmdSpurReset                      		= "Ripristina tracciato";
		mCmdRecordTrack                    		= "Registra tracciato";
		mCmdRecordTrackDetail              		= "Passa subito alla finestra 'Registra tracciato' (metà\u00a0superiore dello schermo)";
		mCmdContinueTrack                  		= "Oppure continua con tracciato precedente";
		mCmdStepTrack                      		= "Selezione ON/OFF";
		mCmdAddPoint                       		= "Aggiungi waypoint";
		mCmdAddPointInfo                   		= "Aggiungere un nuovo waypoint";
		mCmdSendLog                        		= "Invia file di errore";
		mCmdLoadMaps                       		= "Caricare le mappe";
		mCmdHistory                        		= "Percorso";
		mCmdHistoryDetail                  		= "Recentemente cercato luoghi, rotte, le posizioni";
		mCmdHistoryDelete                  		= "Cancellare l'intero percorso";
		mCmdSucheErweitert                 		= "Ricerca Avanzata";
		mCmdSucheLokal                     		= "Ricerca locale (senza rete)";
		mCmdNavigateToStart                		= "Navigare al punto di partenza";
		mCmdPreload                        		= "Salvare";

		// Poi Kategorien
		mMyWaypoints						= "I miei Waypoint";
		// Each POI category gets its own field. mPoiCategory_City and mPoiCategory_Town both
		// receive 'Città', so those two categories are told apart by their fields, not by their
		// text.
		mPoiCategory_Waypoint          		= "Waypoint";
		mPoiCategory_Navpoint          		= "Punto Navigation";
		mPoiCategory_Camera            		= "Macchina fotografica";
		mPoiCategory_Peak              		= "Top";
		mPoiCategory_AlpineHut         		= "Capanna";
		mPoiCategory_Capital           		= "Capitale";
		mPoiCategory_City              		= "Città";
		mPoiCategory_Town              		= "Città";
		mPoiCategory_Village           		= "Villaggio";
		mPoiCategory_Parking           		= "Posteggio";
		mPoiCategory_Restaurant        		= "Ristorante";
		mPoiCategory_Fuel              		= "Distributore di benzina";
		mPoiCategory_Fastfood					= "Fast Food";
		mPoiCategory_Cafe               = "Caffetteria";
		mPoiCategory_Hospital           = "Ospedale";
		mPoiCategory_Pub               	= "Pub";
		mPoiCategory_BusStation         = "Stazione Degli Autobus";
		mPoiCategory_Toilets        = "WC";
		mPoiCategory_Atm           = "ATM";
		mPoiCategory_Bar               = "Bar";
		mPoiCategory_Theater          = "Teatro";
		mPoiCategory_Cinema             = "Cinema";
		mPoiCategory_Nightclub          = "Locale notturno";
		mPoiCategory_Biergarten          = "Beer Garden";
		// The last entries of the category group keep English wording ('Ice Cream Parlour') next
		// to Italian ones. Each literal is used exactly as written.
		mPoiCategory_IceCream = "Ice Cream Parlour";
		mPoiCategory_Taxi = "Taxi";

		// Larger Objects :
		mCmdMapScale           			= "Scala Mappa";
		mCmdKarteSpeichernTitle			= "Scaricare le mappe / dati dei luoghi";
		mCmdAktualisieren				= "Aggiornare";
		mCmdKarteSpeichernGesamt		= "Salva mappa:Totale";
		// Both download-area texts name figures only in words, such as the country examples here
		// and 'max. 10.000' in the next detail. No limit is enforced by these strings.
		mCmdKarteSpeichernGesamtDetail	= "Download di grandi aree della mappa predefiniti (Austria, Germania 1/4)";
		mCmdKarteSpeichern				= "Salva Mappa:Area";
		mCmdKarteSpeichernDetail		= "Scarica una zona definita dall'utente della scheda corrente, max. 10.000";
		mCmdKarteLoeschenArea	 		= "Cancella mappa:Area";
		mCmdKarteLoeschenAreaDetail		= "L'eliminazione di una zona definita dall'utente della mappa corrente";

		mCmdKarteLoeschen				= "Cancella mappa";
		mCmdCacheLoeschen				= "Cancella cache";
		mCmdAddToGroup					= "Aggiungi al gruppo";
		mCmdRemoveFromGroup				= "Rimuovi dal gruppo";
		mCmdRemoveGroup					= "Rimuovi gruppo";
		mCmdRemoveAllGroups				= "Rimuovere tutti i gruppi";
		mCmdKarteTrackSpeichern   		= "Salva Mappa: Tracciato";
		mCmdKarteTrackSpeichernDetail	= "Scarica la mappa intorno alla pista attualmente aperto.";
		mCmdOrtsdatenSpeichern 			= "Memorizzare dati locale";
		mCmdOrtsdatenSpeichernDetail	= "Download dei dati spaziali per linea di ricerca locale.";

		// Cmd Groups
		mCmdGrpSonstige                		= "Altri comandi";
		// The waypoint and track group labels use a colon between the object and the word for
		// commands or operations, with a space after the colon only in the track pair.
		mCmdGrpWegpunkt					= "Waypoint:Comandi";
		mCmdGrpWegpunktDetail			= "Waypoint:Operazioni";
		mCmdGrpTrack					= "Tracciato: Comandi";
		mCmdGrpTrackDetail				= "Tracciato: Operazioni";
		mCmdGrpSearch                	= "Comandi di ricerca";
		mCmdGrp3D						= "Comandi 3D";
		mCmdGrpVTM						= "Comandi di vettore";

		// 3D Commands
		mCmd3DOpsNormal                 = "Normale";
		mCmd3DOpsNormalDetail           = "Stile mappa in 3D";
		mCmd3DOpsSteigung               = "Pendenza";
		mCmd3DOpsSteigungDetail         = "Pendenza a colori";
		mCmd3DOpsSchatten               = "Ombra";
		mCmd3DOpsSchattenDetail         = "Ombre in tempo reale";
		mCmd3DOpsGipfel					= "Ricerca vette";
		mCmd3DOpsGipfelDetail			= "Visuale per la ricerche delle vette";

		// Vector Map Commands
		mCmdVTMOpsNormal                = "Normale";
		mCmdVTMOpsNormalDetail          = "Stile mappa normale";
		mCmdVTMOpsHiking				= "Sentieri";
		mCmdVTMOpsHikingDetail			= "Sentieri in colori";
		mCmdVTMOpsStreet				= "Strada per ciclisti";
		mCmdVTMOpsStreetDetail			= "Strada per ciclisti in colori";
		mCmdVTMOpsOSMA					= "OSMA";
		mCmdVTMOpsOSMADetail			= "Stile OSMA";

		// These three view names begin in lower case, unlike most captions here.
		mCmdMapOps2d					= "vista 2D";
		mCmdMapOps3d					= "vista 3D";
		mCmdMapOpsVtm					= "vista strade";

		// Nms
		mNmsReceived					= "Ricevuto NMS";
		// The NMS notice ends with an exclamation mark and carries no marker.
		mNmsNotAvailable				= "Connessione non disponibile!";

		// GPS Management
		mGpsManagementTitle				= "Gestione Gps";
		// The emulator variant differs from mGpsConnect only by the '(Emu)' suffix.
		mGpsConnect						= "Connettere";
		mGpsConnectEmu					= "Connettere (Emu)";
		mGpsDisconnect					= "Disconnettere";
		mGpsWatch						= "Mostra dati GPS";
		mGpsSearch						= "Cerca periferiche";
		mGpsCmdOnOff					= "GPS ON/OFF";
		// The on/off explanation covers both directions in one sentence: disconnect when
		// connected, connect otherwise.
		mGpsCmdOnOff_Info				= "Interrompe la connessione GPS quando collegato o viceversa";

		// Maps Management
		mOpenLastMap					= "Aprire ultima mappa";

		// Errors
		mNoMapFound						= "Nessuna mappa corrispondente trovata";
		mFileDoesNotExist				= "File non trovato";
		mGpsDeviceSelect				= "Scegliere un dispositivo GPS";
		// The latitude and longitude labels include the axis letters (N) and (E) in parentheses.
		// The altitude label has none.
		mGpsWatchLat					= "Latitudine (N)";
		mGpsWatchLon					= "Lunghezza (E)";
		mGpsWatchAlt					= "Altitudine";

		// Properties

		mPropNewValueTitel				= "Nuovo valore";
		// The application-folder label is paired with an info line of the same subject.
		mPropApplicationDir				= "Cartella applicazione";
		mPropApplicationDirInfo			= "Informazioni cartella applicazione";

		mStart							= "Avvio";
		mStop							= "Fine";
		// 'Seguente/i Plugin abilitato/i:' ends with a colon for the plugin names that follow, and
		// uses slash forms to cover one or many.
		mPluginsDynamicallyActivated	= "Seguente/i Plugin abilitato/i:";
		mCanceledByUser					= "Annullato dall'utente";

		// Heart Rate
		mHeartRateDependencyNotInstalled                = "Dipendenza mancante";
		mHeartRateUnrecognized                          = "Versione sbagliata, forse è necessario un aggiornamento?";
		mHeartRateUnkownError                           = "Errore sconosciuto";
		mHeartRateOtherError                            = "Richiesta di accesso non riuscito. Controllare logcat per dettagli.";
		mHeartRateChannelNotAvailable                   = "Canale non disponibile.";
		mHeartRateDependencyNotInstalledInfo1           = "Un servizio necessario per ANT+ mancante.";
		mHeartRateDependencyNotInstalledInfo2           = "Si prega di installare il plugin per ANT+ o di aggiornarlo.";
		mHeartRateDependencyNotInstalledInfo3           = "Vorresti accedere a 'Google Play Store' per installarlo ora?";

		mHeartRateDevices                               = "Dispositivi HR";
		mHeartRateBtLe_SearchForDevices                 = "Ricerca dispositivi...";
		// The text quotes the method name connectGatt verbatim. That identifier stays in its
		// original spelling inside the Italian sentence.
		mHeartRateBtLe_ErrorConnectGatt                 = "connectGatt non ha restituito alcun risultato";
		mHeartRateBtLe_Disconnected                     = "Scollegato.";
		mHeartRateBtLe_NoHeartrateServiceFound          = "Nessun servizio Heart-Rate trovato sul dispositivo.";
		mHeartRateBtLe_ErrorDiscoverServices            = "I servizi non possono essere accessibili.";

		// Three plugin captions: the title, the type label and the current-value label.
		mHeartRatePlugin_Title							= "Frequenza cardiaca";
		mHeartRatePlugin_Type							= "Tipo";
		mHeartRatePlugin_CurrentValue					= "Valore corrente";

		mOverlayPlugin_Title							= "Sovrapposizioni";
		// The overlay plugin title has a detail line and a progress text ending in '...'.
		mOverlayPlugin_TitleDetail						= "Gestire, aggiornare le sovrapposizioni ostacolo";
		mOverlayPlugin_UpdateOverlays					= "Aggiornare le sovrapposizioni...";
// mapscreen sdu____________________________________________________________________
		mMapCanvas_NetPos								= "Posizione nella rete";
		mMapCanvas_Loading								= "Caricamento in corso ...";
		mMapCanvas_Connected							= "GPS connesso";
		mMapCanvas_Disconnected							= "GPS disconnesso";
		// The map-screen texts in this block pair commands with detail lines, for example
		// mMapCanvas_SendCurLoc with its SMS detail.
		mMapCanvas_MapReticle							= "Posizione";
		mMapCanvas_SendCurLoc							= "Inviare posizione";
		mMapCanvas_SendCurLocDetail						= "Inviare la posizione corrente SMS";
		mMapCanvas_MapTrack								= "Mappa<->Tracciato";
		mMapCanvas_Sat									= "Satellite";
		mMapCanvas_hideMenu								= "Chiudere menu";
		mMapCanvas_selectMap							= "Zoom";
		mMapCanvas_DirectionPointer						= "Puntatore dell'attuale direzione";
		mMapCanvas_NoValidPosition						= "Nessuna posizione valida trovata da inviare!";
		mMapCanvas_NoDefHelpCall            			= "Crea un messaggio d'aiuto";
		// The help-call detail mentions 'Tel.Nr' in abbreviated form. The literal has no marker
		// for the number itself.
		mMapCanvas_NoDefHelpCallDetail      			= "Creazione di un testo modello, Tel.Nr per una richiesta di aiuto via SMS.";

		mMapCanvas_Display								= "Schermo";
		// The display-size notice asks for a restart and carries no marker or line break.
		mMapCanvas_DisplayChangeSize					= "Le dimensioni dello schermo sono state modificate, riavviare ape@map!";
		// Five pointer modes: index 0 off, 1 sensitive, 2 slow, 3 very slow, 4 compass. The next
		// array has three entries: off, on, blinking.
		mMapCanvas_DirectionPointerValues				= new String[] {"Spento" ,"Sensibile", "Lento", "Molto lento", "Compasso"};
		mMapCanvas_CompassPointerValues					= new String[] {"Spento" ,"Acceso", "Lampeggiante"};
		mPropMapCanvasMapRotation						= "Ruotare la mappa";
		mPropMapCanvasMapRotationInfo					= "Determina se e con quale angolazione la mappa viene ruotata.";
		// Two rotation choices, index 0 off and index 1 on. mMapCanvas_CentralPointValues below
		// repeats the three-entry off/on/blinking pattern as its own new array.
		mMapCanvas_MapRotationValues					= new String[] {"Spento" ,"Acceso"};

		mMapCanvas_CmdZoomInInfo						= "Zoom direzione dettaglio";
		mMapCanvas_CmdZoomOutInfo						= "Zoom direzione panoramica";
		mMapCanvas_CentralPointValues					= new String[] {"Spento" ,"Acceso", "Lampeggiante"};
		mMapCanvas_CmdMapOnfOff							= "Mappa ON/OFF";
		mMapCanvas_CmdMapOnfOffInfo						= "Chiude la mappa quando aperta e viceversa";
		mMapCanvas_CmdSpurOnOff							= "Traccia ON/OFF";
		mMapCanvas_CmdSpurOnOffInfo						= "Mostra o nasconde il tracciato.";
		mMapCanvas_CmdToggleReticle						= "Reticolo ON/OFF";
		mMapCanvas_CmdToggleReticleInfo					= "Mostra o nasconde il mirino.";
		mMapCanvas_CmdMapRotation						= "Ruotare la mappa";
		// The rotation info names the angles 90 and 270 degrees only in words. No angle value is
		// stored here.
		mMapCanvas_CmdRotationInfo						= "Ruotare la mappa di 90 o 270 gradi.";
		mMapCanvas_CmdShowGpsInfo						= "Mostra info GPS";

// mapscreen sdu____________________________________________________________________

// map selection sdu_______________________________________________________
		mMapList_NoAvailableDB							= "Non ci sono dati di localizzazione disponibili!";
		mMapList_Title									= "Selezionare una mappa";
		mMapList_MapNoAvailable							= "Non ci sono mappe disponibili";
// map selection sdu_______________________________________________________

// map dialog sdu__________________________________________________________
		mMapDlg_Title									= "Mappe";
		// The map dialog captions are four single literals, with 'in alto' for moving up a level.
		mMapDlg_ShowAtlas								= "Invio";
		mMapDlg_Reload									= "Ricaricare";
		mMapDlg_Up										= "in alto";
// map dialog sdu__________________________________________________________

// map downloader sdu______________________________________________________
		mMapDownl										= "Download";
		mMapDownlFirst									= "Selezionare il primo punto per l'area da scaricare.";
		mMapDownlSecond									= "Selezionare il secondo punto per l'area da scaricare.";
		// The ² in 'km²' is a non-ASCII character written directly into the literal. Like the
		// accented letters, it depends on the source encoding. The 10.000 limit appears here only
		// as text.
		mMapDownlTooLarge								= "L'area da scaricare è troppo grande (max 10.000 km²)!";
		mMapDownlChange									= "Cambiare Punti per l'area da scaricare o salvare tramite menu.";
		mMapDownlFinished								= "Download eseguito:";
		mMapDownlFinishedError							= "Download errato:";
		mMapDownlErrNoNetwork							= "Nessuna connessione di rete disponibile";
		// The two network errors differ: the first reports no connection, the second that offline
		// download applies only to online maps.
		mMapDownlErrNoNetworkMap						= "Il download offline è possibile solo per le mappe online";
		mMapDownlNoTrack								= "Nessun tracciato caricato";

		mMapDownlFirstVtMap			 					= "Il primo paese selezionato come mappa vettoriale nella versione standard di ape@map è gratuita (con la versione Pro, sono disponibili tutti i paesi).";
		// One quoted '@' stands for the name of the selected vector map inside the parenthesis.
		mMapDownlFirstSelectedVtMap						= "E' stata selezionata una mappa vettoriale ( '@' ) con la versione Free di ape@map (con la versione Pro, sono disponibili tutti i paesi)";
		// The success and already-stored texts end with '\n', so anything shown after them starts
		// on a new line. The error texts that follow have no such trailing break.
		mMapDownlMapsOk 								= "Tile caricati con successo.\n";
		mMapDownlMapsExisted							= "Tile risultano già\u00a0archiviati.\n";
		mMapDownlMapsErr 			 					= "Impossibile caricare le Tile!";
		mMapDeleteMapsErr		 			 			= "Tile nella zona sono stati cancellati!";
		mMapLoadRuntimeErr                              = "Mappa errata. Si prega di aggiornare le mappe nel menu opzioni!";
// map downloader sdu______________________________________________________

// nms dialog sdu__________________________________________________________
		mNmsDlg_Title									= "NMS";
		mNmsDlg_ShowMap									= "Mostra mappa";
		// The NMS dialog captions are plain literals. mNmsDlg_Responsable is spelled as declared
		// and must be used that way.
		mNmsDlg_New										= "Nuovo modello";
		mNmsDlg_DeleteAll								= "Rimuovere tutti";
		mNmsDlg_Responsable								= "Richiedi NMS";
		mNmsDlg_SearchAddress							= "Cerca Indirizzo";
		mNmsDlg_LoadContact								= "Carica contatti";
		mNmsDlg_Addresses								= "Indirizzi";

		mNmsSendDlg_Title            					= "Messaggio Nav.";
		// Most NMS send-dialog labels end with a colon before their input field. The template,
		// invalid-message and help-call captions do not.
		mNmsSendDlg_Coord            					= "Coordinate:";
		mNmsSendDlg_Address          					= "Indirizzo:";
		mNmsSendDlg_No               					= "Numero:";
		mNmsSendDlg_Subject          					= "Oggetto:";
		mNmsSendDlg_Message          					= "Messaggio:";
		mNmsSendDlg_Template         					= "Usa modello";
		mNmsSendDlg_Invalid          					= "Cancella NMS non validi";
		mNmsSendDlg_TxtTemplate      					= "Testo originale:";
		mNmsSendDlg_HelpCall         					= "Messaggio di aiuto";
		mNmsSendDlg_MsgToBig         					= "Messaggio troppo lungo!";
		mNmsSendDlg_HelpCallCheck    					= "Come messaggio di aiuto";
		mNmsSendDlg_Vorlage          					= "Modello NMS";

		// The address search and address dialog labels all end with a colon.
		mNmsAdrSearchDlg_Address 						= "Ricerca indirizzo:";
		mNmsAdrSearchDlg_List 							= "Indirizzi:";
		mNmsAdrDlg_Address 								= "Indirizzo:";
		mNmsAdrDlg_Name 								= "Nome:";
		mNmsAdrDlg_Type 								= "Tipo:";
// nms dialog sdu__________________________________________________________

// search sdu______________________________________________________________
		mLocSearchDlg_Search 							= "Cerca";
		mLocSearchDlg_SearchNew 						= "Nuova ricerca";
		mLocSearchDlg_Reset								= "Cancella dati inseriti";
		mLocSearchDlg_Next								= "Pagina successiva";
		mLocSearchDlg_Prev								= "Pagina precedente";
		mLocSearchDlg_Location 							= "Nome località";
		mLocSearchDlg_Dir 								= "Cartella località";
		mLocSearchDlg_List 								= "Lista località";
		mLocSearchDlg_NoResults							= "Nessuna corrispondenza";
// search sdu______________________________________________________________

// track sdu_______________________________________________________________
		mTrackDlg_Title             					= "Gestione tracciato";
		mTrackDlg_OverwriteTitle    					= "Domanda";
		// One quoted '@' for the track name, then '\n\n' before the overwrite question, the same
		// layout as mOverwriteFileQuestion.
		mTrackDlg_Overwrite         					= "Track '@' già presente!\n\nSovrascrivere?";
		mTrackDlg_StartTrack        					= "Avvio tracciato";
		mTrackDlg_StartTrackName    					= "Nome";
		mTrackDlg_RecordTrackName   					= "Nome tracciato";
		mTrackDlg_NewTrack         						= "Nuovo tracciato";
		mTrackDlg_DrawTrack        						= "Disegna/modifica tracciato";
		mTrackDlg_DrawTrackDetail  						= "Avvia la modalità\u00a0disegno per un nuovo tracciato.";
		// The parenthesis states the rule that an empty name means the point is not saved. The
		// text only describes that rule.
		mTrackDlg_NewTrackName							= "Nome (Se lasciato vuoto, il punto non viene salvato)";
		mTrackDlg_AddPoint								= "Aggiungi punto";
		mTrackDlg_EditPoint								= "Modifica punto";
		mTrackDlg_ShowPoint								= "Punto di vista";
		mTrackDlg_AppendTrack							= "Continua con il tracciato";
		mTrackDlg_AddPointDesc							= "Descrizione";
		mTrackDlg_BackupWarning							= "Attenzione, questa operazione può ricaricare, salvare o eliminare il database dei NMS";
		mTrackDlg_StopTrack								= "Termina tracciato";
		mTrackDlg_OpenTrack								= "Apri tracciato";
		mTrackDlg_CloseTrack							= "Chiudi tracciato";
		mTrackDlg_AppendSpur							= "Vuoi comprendere i dati del tracciaro nel percorso?";
		// One '@' inside quotes stands for the name of the last track in the continue question.
		mTrackDlg_LastTrack								= "Proseguire con l'ultimo tracciato '@'?";
		mTrackDlg_AlreadyLoaded							= "Le carte escursioni erano già\u00a0completamente caricate!";
		mTrackDlg_SRTMAdjust							= "Regolare con altezze SRTM";
		mTrackDlg_StoreAsGPX							= "Salva come file GPX";
		mTrackDlg_StoreAsGPXProg						= "Salva tracciato come GPX";
		mTrackDlg_ProcessProg							= "Modifica tracciato...";
		mTrackDlg_MirrorTrack							= "Inverti direzione tracciato";
		mTrackDlg_MirrorTrackInfo						= "Riflettere traccia corrente.";
		mTrackDlg_NavigateToStartInfo					= "Iniziato un extenes Strassennavi con punto di destinazione per tenere traccia";
    mTrackDlg_StartEndTime = "Inizio e di fine";
		mTrackDlg_SendTrackInfo            				= "Invia traccia corrente.";
    mTrackDlg_StartTime								= "Ora di inizio";
    mTrackDlg_EndTime								= "Ora fine";

		// Two recording controls, on and stop, followed by the caption for adding track data.
		mTrackRecordStart 								= "Acceso";
		mTrackRecordStop  								= "Terminare";
		mTrackRecordAddSpurData 						= "Acquisizione tracciato";

		// Three routing modes, car, bike and foot, each as its own field.
		mRoutingModeName_Car							= "Macchina";
		mRoutingModeName_Bike							= "Bici";
		mRoutingModeName_Foot							= "Escursioni";
		mTrackDrawingSettings_UseRouting				= "Utilizzare il routing";
		mTrackDrawingSettings_TrackAppendMode			= "Aggiungere punti solo alla fine";
		mTrackDrawingSettings_AddNavPois                = "Invia il tuo Abbiegeinfos di routing";
		mTrackNameTextField_Automatic					= "automatico";
		// The literal contains the HTML entity &quot; as six ordinary characters. A Java string
		// does not turn it into a quote mark; only something that interprets HTML would.
		mTrackRoutingWarningMessage						= "Attenzione, l'opzione 'Con Routing' funziona meglio utilizzando le carte &quot;Open Street Map 'o' Apri Cycle Map '. In collaborazione con altre carte, il percorso non è sempre esatto.";
		mTrackPane_GetRoute								= "Calcolo percorso...";

		mGraphOptionAlt                					= "Höhendiagram";
		mGraphOptionSpeed               				= "Geschwindikeitsdiagram";
		mGraphOptionHeartRate							= "Grafico cuore";
		// The three graph info lines share the pattern '(corrente del totale)', meaning current
		// value of total.
		mGraphOptionAltInfo             				= "Altezza (corrente del totale)";
		mGraphOptionTimeInfo            				= "Tempo (corrente del totale)";
		mGraphOptionDistInfo            				= "Distanza (corrente del totale)";
// track sdu_______________________________________________________________

// track properties sdu____________________________________________________
		mTrackPropMaxErrorDistance                      = "max. errore distanza in metri 0-50m = Spento";
		mTrackPropMaxErrorDistanceInfo                  = "Se ci si allontana oltre questa distanza (in metri) dal tracciato attualmente caricato, suona un allarme. Valori inferiori a 50m non vengono presi in considerazione e l'allarme risulta sempre disattivato. Per chiarimento: Valori molto piccoli porterebbero all'attivazione continua dell'allarme a causa dell'imprecisione del GPS.";

		// The speed limit is stated in metres per second (m/s), unlike the km/h used by the
		// statistics values further down.
		mTrackPropMaxSpeed 			                	= "Velocità max. (m/s) per la registrazione del tracciato";
		mTrackPropMaxSpeedInfo 							= "Punti del tracciato ad una velocità superiore rispetto a quanto indicato non sono inclusi nella registrazione.";

		mTrackProp_WaypointDistance       				= "Distanza waypoint (metri)";
		// The waypoint distance and the two Nav point distances (in metres and in seconds) each
		// have a _Desc sentence explaining when the item appears.
		mTrackProp_WaypointDistance_Desc  				= "Il waypoint successivo più vicino di questa distanza viene evidenziato e il nome visualizzato nella riga di informazioni";
		mTrackProp_NavPointDistanceM      				= "Nav.Punkt distanza display (metri)";
		mTrackProp_NavPointDistanceM_Desc 				= "A questa distanza il punto di navigazione appare al più tardi.";
		mTrackProp_NavPointDistanceS      				= "Nav.Punkt distanza display (secondi)";
		mTrackProp_NavPointDistanceS_Desc 				= "Tenendo conto della velocità del modem del punto di navigazione viene visualizzata quando ci si arriva entro questo periodo.";
// track properties sdu____________________________________________________

// tracks select sdu_______________________________________________________
		mTrackSelectDlg_Title                   		= "Selezionare tracciato";
// tracks select sdu_______________________________________________________

// licence manager sdu_____________________________________________________
		mLicenceMgr_Title								= "Licenza";
		// Licence manager texts: requested, cleared, and an explanation of what setting the clear
		// option to 'ON' does.
		mLicenceMgr_Sent								= "La licenza è stata richiesta.";
		mLicenceMgr_Clear								= "Le licenze sono state cancellate.";
		mLicenceMgr_ClearInfo							= "Se si imposta questa voce su 'ON' tutte le mappe con licenza verranno rimosse e si potranno riattivare su di un altro telefono.";
		mLicences										= "Licenze";
		mLicencesWhichActive							= "Informazioni su quali licenze sono attive ed inserimenti di licenze";
		mLicenceActivate								= "Inserire licenza";
		// 'Nessuna licenza trovato.' ends the licence group; it carries no marker.
		mLicencesNoLicenseFound							= "Nessuna licenza trovato.";
// licence manager sdu_____________________________________________________

// property manager sdu____________________________________________________
		mPropVal_Integer_TooSmall						= "Valore non valido '@'! deve essere maggiore o uguale di '@'.";
		mPropVal_Integer_TooBig							= "Valore non valido '@'! deve essere inferiore a '@'.";
	// The first '@' sits in quotes for the value. The second follows the exclamation mark and
	// stands for an extra detail. The choice error below has only the single value marker.
	mPropVal_Integer_Unkown 						= "Valore non valido '@'! @";
		mPropVal_Choice_Error							= "Valore non valido '@'!";
// property manager sdu____________________________________________________

// key assign sdu__________________________________________________________
		mKeyAssign_KeyAssign				= "Comandi / Tasti";
		mKeyAssign_Execute					= "Esegui comando";
		mKeyAssign_AssignKey				= "Assegna Tasto";
		mKeyAssign_RemoveKey				= "Rimuovi Tasto";
		mKeyAssign_Info						= "Informazioni";
		mKeyAssign_PressKey					= "Si prega di premere il tasto";
		mKeyAssign_Key                      = "Tasto";
		// The message lists the five reserved keys, up, down, left, right and select. The next
		// five fields give the same keys as separate captions, in the same order.
		mKeyAssign_ForbiddenKey				= "i tasti SU, GIÙ, SINISTRA, DESTRA ed SELEZIONE non possono essere assegnati ad altre funzioni.\nSi prega di selezionare un altro tasto.";
		mKeyAssign_Up						= "Su";
		mKeyAssign_Down						= "Giù";
		mKeyAssign_Left						= "Sinistra";
		mKeyAssign_Right					= "Destra";
		mKeyAssign_Fire						= "Selezione";
		// Two menu key names keep digits rather than words. mKeyAssign_KeyNo is the caption for no
		// key assigned.
		mKeyAssign_Menue1					= "Menu1";
		mKeyAssign_Menue2					= "Menu2";
		mKeyAssign_KeyNo		            = "Nessun tasto";
// key assign sdu__________________________________________________________

// track statistic sdu_____________________________________________________
		mTrackStatistic_TrackStatistic				= "Statistica tracciato";
		mRecordingStatistic_RecordingStatistic		= "Statistiche di registrazione";
		mTrackStatistic_Settings					= "Impostare";
		mTrackStatistic_TrackInfo					= "Info tracciato";
		mTrackStatistic_TrackDistance				= "Distanza tracciato";
		mTrackStatistic_Height						= "Altitudine";
		mTrackStatistic_HeightM						= "Altitudine (m):";
		mTrackStatistic_Duration					= "Durata";
		mTrackStatistic_DurationHours				= "Durata (h):";
		mTrackStatistic_Length						= "Lunghezza";
		mTrackStatistic_Width						= "Larghezza";
		mTrackStatistic_Heightmeters				= "Metri";
		mTrackStatistic_Speed						= "Velocità";
		mTrackStatistic_Time						= "Tempo";
		mTrackStatistic_RecordingTrackLengthAlt		= "Altitudine";
		mTrackStatistic_AltName						= "Profilo altim.";
		mTrackStatistic_AltModel					= "Profilo altimetrico";
		mTrackStatistic_Diagramm					= "Grafico";
// track statistic sdu_____________________________________________________

// track recording sdu_____________________________________________________
		mTrackRecording_RecordStart					= "Inizio";
		mTrackRecording_RecordPause      			= "Pausa";
		mTrackRecording_RecordResume     			= "Continuare";
		mTrackRecording_RecordStop       			= "Fine";

		// 'WP+' is a short symbolic caption for adding a waypoint, not a translated word.
		mTrackRecording_AddWaypoint      			= "WP+";
		mTrackRecording_AddTrackNameHint 			= "Inserire il nome del tracciato";
		mTrackRecording_WithFilter       			= "con filtro";
// track recording sdu_____________________________________________________

// Poi Navigation sdu______________________________________________________
      mNavPoi_GroupTitle = "Navigazione";
	  mNavTitle = "Tipo di navigazione";
		// Each turn has a short name and a _Desc text. For no, left and right the two are
		// identical, while the first/second variants use a longer description.
		mNavNo				                          	= "No";
		mNavNo_Desc          				            = "No";
		mNavTurnLeft				                      = "Girare a sinistra";
		mNavTurnLeft_Desc                               = "Girare a sinistra";
		mNavTurnRight				                      = "Girare a destra";
		mNavTurnRight_Desc                              = "Girare a destra";
		mNavTurnLeft1										= "Girare a sinistra (prima)";
		mNavTurnLeft1_Desc									= "Svoltare a sinistra il primo di 2 modi.";
		mNavTurnLeft2										= "Girare a sinistra (secondo)";
		mNavTurnLeft2_Desc									= "Svoltare a sinistra il secondo di 2 modi.";
		mNavTurnRight1										= "Girare a destra (prima)";
		mNavTurnRight1_Desc									= "Girare a destra dalle prime 2 opzioni.";
		mNavTurnRight2										= "Girare a destra (secondo)";
		mNavTurnRight2_Desc									= "Girare a destra sul secondo dei 2 modi.";
		mNavQuickInsertList_Title                		= "Invia NavPoi";

// track statistic sdu_____________________________________________________
		mTrackStatistic_Prop_ShowTrackLength			= "Lunghezza tracciato";
		mTrackStatistic_Prop_ShowTrackHeight			= "Dislivello tracciato";
		mTrackStatistic_Prop_ShowWeg					= "Distanza/Altitudine";
		mTrackStatistic_Prop_ShowSpeed					= "Velocità";
		mTrackStatistic_Prop_ShowTime					= "Tempo";
// track statistic sdu_____________________________________________________

// track draw sdu__________________________________________________________
		mTrackDraw_StartPoint            				= "Disegnare primo punto";
		mTrackDraw_NextPoint             				= "Disegnare/Cancellare il punto successivo";
		mTrackDraw_ClearPoint            				= "Elimina punto";
		mTrackDraw_EditPoint             				= "Modifica/Cancella il punto";
// track draw sdu__________________________________________________________

// sports types sdu________________________________________________________
		mSportsWandern             						= "Escursioni";
		mSportsMountainbiken							= "Mountain bike";
		mSportsRadfahren								= "Ciclismo";
		mSportsSkitouren								= "Sci alpinismo";
		mSportsNordicWalking							= "Nordic Walking";
		mSportsReiten									= "Equitazione";
		mSportsRodeln									= "Slittino";
		mSportsSchneeschuh								= "Racchette da neve";
		mSportsSnowboard								= "Snowboard";
		mSportsKlettern									= "Arrampicata";
		mSportsKlettersteig								= "Alpinismo";
		mSportsRunning									= "Corsa";
// sports types sdu________________________________________________________

// fitness levels sdu______________________________________________________

		mFitnessSehrSportlich							= "Molto sportivo";
		mFitnessSportlich								= "Sportivo";
		mFitnessUnsportlich								= "Poco sportivo";
// fitness levels sdu______________________________________________________

// search modes sdu_______________________________________________________
		mSearchModeAktuelleKartenPos					= "Posizione attuale mappa";
		mSearchModeAktuelleGpsPos						= "Posizione attuale GPS";
		mSearchLastGPSPosition							= "Ultima posizione (GPS)";
		mSearchLastScrollPosition						= "Ultima posizione (prima di GPS)";
		mSearchModeTourenName         					= "Nome escursione";
		mSearchModeOrtsName           					= "Nome del luogo";

		// The hint explains that without activating the tour service the track does not appear.
		// The two options after it offer 'senza' and 'con' activation.
		mTourenServiceActivateHint						= "E' stato caricata un'escursione non disponibile, senza l'attivazione del 'Servizio escursioni' sulla mappa il traccuato non apparirà.";
		mTourenServiceActivate							= "Attivazione del 'Servizio escursioni'";
		mTourenServiceWOActivation						= "senza attivazione (e senza traccia)";
		mTourenServiceWActivation						= "con l'attivazione";
// search modes sdu_______________________________________________________

// tour difficulties sdu___________________________________________________
		mDifficultyEgal									= "non importa";
		mDifficultyLeicht								= "facile";
		mDifficultyMittel								= "medio";
		mDifficultySchwer								= "difficile";

		mDifficulty5km									= "5 km";
		mDifficulty20km									= "20 km";
		mDifficulty50km									= "50 km";
		mDifficulty100km								= "100 km";

		// The time bands rise 1h, 2h, 4h, and the last one, 'più di 4 ore', covers anything longer
		// than 4 hours, so the four bands leave no gap above one hour.
		mDifficulty1h									= "fino ad 1h";
		mDifficulty2h									= "fino a 2h";
		mDifficulty4h									= "fino a 4h";
		mDifficulty4hmore								= "più di 4 ore";

// tour difficulties sdu___________________________________________________

// tour sort types sdu_____________________________________________________
		mSortName                      					= "Nome";
		mSortDifficulty                					= "Difficoltà";
		mSortHohe                      					= "Altitudine";
		mSortErlebnis                  					= "Valore dell'esperienza";
// tour sort types sdu_____________________________________________________

// pos views sdu___________________________________________________________
		mPositionShort                   				= "Pos.";
		mPositionInfos                  				= "Info posizione:";
		mFlag                           				= "Bandiera";
		mSatellites                     				= "Satellite";
		mPraezision                     				= "Precisione";
// pos views sdu___________________________________________________________


// log sdu_________________________________________________________________
		mHelpSendVoting									= "Recensione";
		// Help entries pair a title with a _Detail sentence, for example review, documentation and
		// sending the error file.
		mHelpSendVotingDetail							= "Ti piace ape@map? Saremmo lieti di avere una tua recensione";
		mHelpDoku										= "Documentazione e funzioni";
		mHelpDokuDetail									= "La documentazione è disponibile online";
		mHelpSendError									= "Invia file di errore";
		mHelpSendErrorDetail							= "Se ci sono problemi, allora inviaci queste informazioni con una breve descrizione";
		mHelpUSBConnect									= "Connessione al PC via USB";
		mHelpUSBConnectDetail							= "Si prega di collegare il telefono al PC tramite cavo USB. Se necessario, impostare su connessione MTP. Ulteriori informazioni, vedi Documentazione e funzioni.";
		mHelpOfflineMaps								= "Download di mappe offline e mappe vettoriali";
		// A '\n' starts the second part of this help text on a new line. The 1 GB figure is text
		// only.
		mHelpOfflineMapsDetail							= "Le mappe offline e le mappe vettoriali scaricate si possono vedere cliccando sull'icona con il simbolo di un disco fisso e poi alla voce 'Salva mappa:Totale'\n Per mappe di grandi dimensioni (oltre 1 GB) il download  potrebbe durare alcune ore, download interrotti possono essere ripresi in un secondo momento.";
		mHelpAbout										= "Info su ape@map";
		mHelpVersionInfo								= "Info sulla versione";
		mHelpFTPConnect									= "Connessione al PC tramite FTP";
		mHelpFTPConnectDetailAndroid					= "Per la trasmissione dei dati sulla rete (WiFi, tethering).";
		mHelpFTPConnectDetailApple						= "Per la trasmissione dei dati sulla rete (Wi-Fi, Hotspot personale).";
		// The text ends with 'indirizzo :', with a space before the colon. The FTP address is
		// meant to follow it.
		mHelpFTPConnectDetail							= "La sincronizzazione dei dati funziona solo se il vostro PC ed il telefono sono collegati tramite una rete WLAN.\nÈ ora possibile accedere al telefono tramite FTP al seguente indirizzo :";
		// The leading '\n ' starts this note on a new line after the connection text it follows.
		mHelpFTPConnectHint								= "\n Nota: L'applicazione deve essere in primo piano, altrimenti il telefono si disconnette. (Schermata di spegnimento automatico Ã¨ quindi disabilitato)";
		mHelpFTPStartServer								= "Avvio del Server...";
		mHelpFTPNoNetwork								= "Nessuna rete valida";
		mHelpFTPNoNetworkDetail							= "Non è stata trovata una rete valida, probabilmente il telefono non è connesso ad una rete WLAN.";
// log sdu_________________________________________________________________

// Waypoints sdu_________________________________________________________________
		mWaypoints 																						= "Waypoint";
		mWaypointsNone                                          = "Nessun waypoint";
		mWaypointsInfo                                          = "Visualizzare l'elenco waypoint";
		mWaypoints_SearchMode                                   = "Raggio di ricerca";
		mWaypoints_SearchMode_Description                       = "Raggio di ricerca per i waypoint (nell'elenco dei waypoint globali salvati in memoria). Con 'Solo da traccia' nessun waypoint globale salvato in memoria viene analizzato. Per raggi di ricerca immessi molto grandi questo può influire negativamente sulle prestazioni.";
		// Five search-radius values: index 0 off, 1 track only, 2 '10km', 3 '20km', 4 '50km'. The
		// description explains the track-only case and the cost of large radii.
		mWaypoints_SearchMode_Values                            = new String[] {"Spento", "Solo da traccia", "10km", "20km", "50km"};
		mWaypoints_AutoPopupMode                                = "Aprire automaticamente";
		mWaypoints_AutoPopupMode_Description                    = "Determina se i waypoint vengono aperti automaticamente (vedere 'aprire automaticamente: Distanza')";
		// Three auto-open modes: index 0 off, 1 navigation points, 2 always. The distance and
		// close-delay arrays below have five entries each.
		mWaypoints_AutoPopupMode_Values                         = new String[] {"Spento", "Punti Navi", "Sempre"};
		mWaypoints_AutoPopupDistanz                             = "apri automaticamente: Distanza";
		mWaypoints_AutoPopupDistanz_Description                 = "Specifica la distanza, entro la quale si aprono automaticamente i waypoint.";
		// Five distances in rising order: index 0 '10m' up to index 4 '1km'. The unit is part of
		// each literal.
		mWaypoints_AutoPopupDistanz_Values                      = new String[] {"10m", "50m", "100m", "500m", "1km"};
		mWaypoints_AutoCloseMode                                = "chiudi automaticamente";
		mWaypoints_AutoCloseMode_Description                    = "Determina quando i waypoint, che sono stati aperti da 'apri automaticamente', verranno chiusi di nuovo";
		// Five close delays: index 0 off, then 5s, 10s, 30s and 60s at indexes 1 to 4.
		mWaypoints_AutoCloseMode_Values                         = new String[] {"Spento", "5s", "10s", "30s", "60s"};

		mWmList_Options                                         = "Opzioni";
		// The text '[Premi]' in square brackets is literal wording inside the track info caption.
		mTrack_InfoText 																				= "Per i dettagli [Premi]";
		mZoomLoad_InfoText                                      = "Salvare tutti i livelli di zoom offline per il Tour caricato?";

		// The text quotes 'OK', 'Tourenservice' and 'Non in rete' as option names, typed here
		// rather than read from other fields.
		mLoadNetMap                                             = "Non sono presenti Mappe di rete per il programma 'Tourenservice'. Con l'opzione 'OK' queste potranno essere caricate dalla rete (ONLINE)";
		mOlineOfflineMap                                        = "Nota: con l'opzione 'Non in rete' potranno essere utillizzati solo tour in modalità offline precedentemente scaricati.";
		mMultiPOIs                                              = "Trovate più località, si prega di selezionarne una";
		mDelMap                                                 = "La carta attualmente in uso non può essere cancellata!";
		mMapBadDisplaySize                                = "La mappa corrente non supporta le dimensioni del display!";

		// License
		mSecLicActivation                                       = "Per l'attivazione della licenza viene stabilita una connessione sicura e criptata.";
		mLicenseProvider_Canceled                               = "Interrotto!";

		// Automatic track name for navto start
		mAutoTrackName                                          = "Nome Tracciato automatico...";
// Waypoints sdu_________________________________________________________________

// errors sdu______________________________________________________________
		mError_0001 								 					= "0001 registerComponent('@') failed, already registered!";
		mError_0002 												 	= "0002 Öffnen der Karte '@' fehlgeschlagen!";
		mError_0003 								 					= "0003 ape@map NavBrowser konnte nicht erzeugt werden!";
		mError_0004 								 					= "0004 ape@map Start fehlgeschlagen!";
		mError_0005 								 					= "0005 Save NMS failed!";
		mError_0006 								 					= "0006 Open MapManagementDialog failed!";
		mError_0007 								 					= "0007 Open GpsManagementDialog failed!";
		mError_0008 								 					= "0008 Open TrackManagementDialog failed!";
		mError_0009 								 					= "0009 Open NmsManagementDialog failed!";
		mError_0010 								 					= "0010 Open PropertiesDialog failed!";
		mError_0011 								 					= "0011 Open AboutDialog failed!";
		// One '@' inside the quoted method call stands for the directory name. The following
		// timeout texts each end with '@' for a value.
		mError_0012 								 					= "0012 NavBrowserApplication.getDirectory('@') Unkown directory!";
		mError_0013 								 					= "0013 Device search timeout, timeoutvalue: @";
		mError_0014 								 					= "0014 Failed to get FriendlyName";
		mError_0015 								 					= "0015 createReader() - no service found!";
		mError_0016 								 					= "0016 Service search timeout, timeoutvalue: @";
		mError_0017 								 					= "0017 Verbinden mit GPS fehlgeschlagen!";
		mError_0018 									 				= "0018 Connect to GPS emulator failed!";
		mError_0019 								 					= "0019 Trennen vom GPS Gerät fehlgeschlagen!";
		mError_0020 								 					= "0020 Suche nach GPS Geräten fehlgeschlagen!";
		mError_0021 								 					= "0021 Konnte Datei nicht öffnen! '@'";
		mError_0022 								 					= "0022 Property '@' expects a String as argument!";
		mError_0023 								 					= "0023 Property '@' not found!";
		mError_0024 								 					= "0024 createReader - No reader found.";
		mError_0025 								 					= "0025 GpsReceiver creation propertie(s) failed! @";
		mError_0026 								 					= "0026 Schon verbunden!";
		mError_0027 								 					= "0027 createProtocolHandler() - not implemented";
		mError_0028 								 					= "0028 Thread was already started!";
		mError_0029 								 					= "0029 Verbinden mit dem GPS fehlgeschlagen! Versuche: @\n\nBitte schalten Sie ihr Mobiltelefon aus und wieder ein und starten dann ape@map erneut.";
		// Two '@' markers, the index first and then the maximum after 'max:'.
		mError_0030 								 					= "0030 CoordinateDialog::addEntry() index out of bounds! @ max: @";
		mError_0031 								 					= "0031 Ungültige Breite: @";
		mError_0032 								 					= "0032 Ungültige Länge: @";
		mError_0033 								 					= "0033 Add point failed!";
		mError_0034 								 					= "0034 Delete file failed!";
		mError_0035 								 					= "0035 Creating directory failed!";
		mError_0036 								 					= "0036 Copy/Cut failed!";
		mError_0037 								 					= "0037 This operation is currently not supported for directories!";
		mError_0038 								 					= "0038 Paste failed!";
		mError_0039 								 					= "0039 Rename failed!";
		mError_0040 								 					= "0040 '@' is not a directory!";
		mError_0041 								 					= "0041 '@' does not exist!";
		mError_0042 								 					= "0042 Opening directory '@' failed!";
		// The hint quotes a method call with its parentheses and dots inside single quotes; the
		// text is plain characters only.
		mError_0043 								 					= "0043 show - display == null, did you forget to call 'GuiMaster.setDisplay(...)'?";
		mError_0044 								 					= "0044 hide - display == null, did you forget to call 'GuiMaster.setDisplay(...)'?";
		mError_0045 								 					= "0045 Failed to create PropertyViewerMe!";
		mError_0046 								 					= "0046 Removing property @ failed!";
		mError_0047 								 					= "0047 Edit Property '@' failed!";
		// Three '@' markers in order, property name, value and error text, with '\n' before the
		// error part.
		mError_0048 								 					= "0048 Setting property '@' to value '@' failed!\nError: @";
		mError_0049 								 					= "0049 File Not found: '@'!";
		mError_0050 								 					= "0050 Directory already exists: '@'";
		mError_0051 								 					= "0051 Rename directory '@' failed!\nDirectory not found!";
		mError_0052 								 					= "0052 Invalid latitude: @";
		mError_0053 								 					= "0053 Invalid longitude: @";
		mError_0054 								 					= "0054 Calibration failed (RS Write Error)";
		mError_0055 								 					= "0055 set map Anchor failed!";
		mError_0056 								 					= "0056 InfoPane - Creating properties failed!";
		mError_0057 								 					= "0057 set map Anchor failed!";
		mError_0058 								 					= "0058 MapAtlas.reload() - Root must be a diretory!";
		mError_0059 								 					= "0059 setAnchor failed!";
		mError_0060 								 					= "0060 Set Location falied";
		mError_0061 								 					= "0061 Map paint failed!";
		mError_0062 								 					= "0062 reload() - requires a valid mMapPath!";
		mError_0063											 			= "0063 Write MapDescriptor to RS failed";
		mError_0064 											 			= "0064 No valid MapDescriptor id";
		mError_0065 											 			= "0065 Load MapDescriptor from RS failed";
		mError_0066 											 			= "0066 Reload failed!";
		mError_0067 											 			= "0067 Filename '@' isn't parseable for tiled image - ";
		mError_0068 											 			= "0068 No tiled images found";
		mError_0069 											 			= "0069 Path doesn't exist";
		mError_0070 											 			= "0070 Tiledimage '@' dosen't exist.";
		mError_0071 											 			= "0071 loadImage failed!";
		mError_0072 											 			= "0072 set map Anchor failed!";
		mError_0073 							 	           = "0073 NMS Unbekannter MimeType: '@'";
		mError_0074 							 	           = "0074 NMS Sender isn't initialized";
		mError_0075 							 	           = "0075 Lade NMS store @";
		mError_0076 							 	           = "0076 Speicher NMS @";
		mError_0077 							 	           = "0077 Konnte NMS store nicht öffnen";
		mError_0078 							 	           = "0078 Positionieren fehlgeschlagen!";
		mError_0079 							 	           = "0079 NMS Send Error";
		mError_0080 							 	           = "0080 NMS Save Error";
		mError_0081                             = "0081 readGpsInformation() - mReader==null";
		mError_0082                             = "0082 readGpsInformation - too many invalid sentences! @";
		mError_0083                             = "0083 Invalid hhmmss string: '@'";
		mError_0084                             = "0084 Invalid direction character: '@'";
		mError_0085                             = "0085 Track::checkType(@) Invalid Type!";
		// Two '@' markers: the requested number inside 'nr=@' and the maximum after 'max:'.
		mError_0086                             = "0086 getTrackPoint(nr=@) argument out of range, max:  @";
		mError_0087                             = "0087 Track.save() - track name == null!";
		mError_0088                             = "0088 Saving a track, which was loaded with preview is not allowed!";
		mError_0089                             = "0089 Illegal token in start section '@'";
		mError_0090                             = "0090 Track.sectiontype2str(@)";
		mError_0091                             = "0091 Autosave failed!";
		mError_0092                             = "0092 Start track failed!";
		mError_0093                             = "0093 Stop track failed!";
		mError_0094                             = "0094 Open track failed!";
		mError_0095                             = "0095 Track is empty!";
		mError_0096                             = "0096 Open track failed!";
		mError_0097                             = "0097 Creating track select dialog failed!";
		mError_0098                             = "0098 Add point failed!";
		mError_0099                             = "0099 Open PropertiesDialog failed!";
		mError_0100                             = "0100 Track - Creating properties failed! ";
		mError_0101                             = "0101 TrackPoint - str==null";
		mError_0102                             = "0102 TrackPoint('@') no part found!";
		mError_0103                             = "0103 Trackpoint - '@' not a vector with 2-4 dimensions!";
		mError_0104                             = "0104 Could not create application directory!";
		mError_0105                   = "0105 Could not open filesystem root @";
		mError_0106                             = "0106 Root is not a directory? @";
		mError_0107                             = "0107 (2)Could not open filesystem root @";
		mError_0108                             = "0108 createDirectory(@) a file with the same name already exists!";
		mError_0109                             = "0109 Bild kann nicht geladen werden (zu wenig Arbeitsspeicher)";
		mError_0110                             = "0110 Image dosen't exist.";
		mError_0111                             = "0111 Inputstream must not be null!";
		mError_0112                             = "0112 load(FileConnection) - fc==null";
		mError_0113                             = "0113 Mapdescriptor('@') does not exist anymore, Please reload.";
		mError_0114                             = "0114 Mapdescriptor('@') Could not open InputStream!";

		// This text ends with a space after the quoted marker, so any detail placed after it is
		// separated by that space.
		mError_0115                         		= "0115 Mapdescriptor('@') ";
		mError_0116                             = "0116 load(file_name) - file_name==null!";
		mError_0117                             = "0117 Karte wurde für ein anderes Telefon erzeugt!";
		mError_0118                             = "0118 ContentKey konnte nicht erzeugt werden!";
		mError_0119                             = "0119 ape@map benötigt beim ersten Start eingeschaltenes Bluetooth.\nBitte schalte Bluetooth ein und starte dann erneut.";
		mError_0120                             = "0120 ??";
		mError_0121                         		= "0121 This operation is on an existing Track not possible!";

		mError_0122                           = "0122 Dein Telefon unterstützt nicht alle erofderlichen Java APIs!\nJSR75,JSR82,JSR120(205), tut uns leid.";
		mError_0123                           = "0123 Bitte Programmrechte vor dem Start setzen!\n Hinweise dazu findest Du unter www.mapvendor.example/rights.shtml \n\nProgramm beenden?";
		// '@x@' has two markers joined by an 'x', which reads as a width-by-height size.
		mError_0124                           = "0124 Karte zu groß!\nNicht kommerzielle Version ist beschränkt auf Karten der Größe @x@.";
		mError_0125                           = "0125 Deine Lizenz für ape@map ist abgelaufen, bitte hole dir eine neue version von www.mapvendor.example!";
		mError_0126														= "0126 Ungültiger TrackPunkt! (binary)";
		mError_0127 													= "0127 Ungültiger TrackPunkt! (string)";
		mError_0128														= "0128 Öffnen der Karte '@' aus Atlas fehlgeschlagen!";
		mError_0129														= "0129 Kein verfügbarer NMS Server!\nBitte unter 'Einstellungen' => 'Kommunikation' => 'NMS verwenden' auf 'ein' setzen!";
		mError_0130														= "0130 Erzeugen des LicenseManager fehlgeschlagen!";
		mError_0131														= "131";
		// Two '@' markers, the product name in quotes and a number after 'Nr.', followed by line
		// breaks before the request question.
		mError_0132														= "0132 Du hast noch keine Lizenz für '@' (Nr.@)!\n\nUm eine Lizenz zu erhalten musst du eine Lizenz anfordern (via SMS).\nLizenz jetzt anfordern?";
		mError_0133														= "0133 Du hast noch keine Lizenz für '@'!\n\nDiese (freie) ape@map Version unterstützt keine  Lizenzen. Bitte besuche doch www.mapvendor.example und erfahre mehr.";
		mError_0134														= "0134 Du hast noch keine Lizenz. Bitte öffne zuerst die dazugehörige Karte um eine Lizenz zu beantragen!";
		mError_0135														= "0135 Senden der Lizenz Anforderung fehlgeschlagen!";
		mError_0136														= "0136 Keine Lizenz gefunden!";
		mError_0137														= "0137 Lizenzen Freigabe fehlgeschlagen.\nBitte wende dich an support@mapvendor.example";
		mError_0138														= "0138 Lizenzen Freigabe fehlgeschlagen.\nMax Anzahl erreicht.\nBitte wende dich an support@mapvendor.example";
		mError_0139														= "0139 Lizenz erfolgreich freigegeben.\nSie können die Lizenz nun von einem anderen Telefon anfordern!";
		mError_0140														= "0140 Start Gruppen Kontrolle fehlgeschlagen!";
		mError_0141														= "0141 Du startest ape@map nun zum ersten Mal.\nIm Folgenden wirst du von deinem Telefon gefragt, ob du verschieden Zugriffe erlauben willst.\nBitte immer mit 'Ja' bzw. 'Ja immer' antworten.";
		mError_0142														= "0142 Profil laden fehlgeschlagen!";
		mError_0143														= "0143 Profil speichern fehlgeschlagen!";
		mError_0144														= "0144 Senden an Heli fehlgeschlagen!";
		mError_0145														= "0145 Nur die Position von eingegangenen Nachrichten kann an den Heli gesandt werden!";
		mError_0146														= "0146 Keine Heli TelefonNr zum Versenden vorhanden!";
		mError_0147														= "0147 Lizenz freigeben fehlgeschlagen!";
		mError_0148														= "0148 Keine Lizenzen vorhanden!";
		mError_0149														= "0149 Track Dokument öffnen fehlgeschlagen!";
		mError_0150														= "0150 Öffnen des Waypoint Dokuments fehlgeschlagen!";
		mError_0151														= "0151 Ungültige UTM Coordinate!";

		mError_0152														= "0152 Kein Wert eingegeben!";
		// The coordinate-format errors quote format patterns such as 'DD:MM:SS.SSS' and example
		// inputs such as 471214. These are literal text and not parsed here.
		mError_0153														= "0153 'Im Koordinaten-Format 'DD:MM:SS' kannst du kein Dezimaltrennzeichen verwenden, bitte verwende das Format 'DD:MM:SS.SSS'";
		mError_0154														= "0154 'Im Koordinaten-Format 'DD:MM:SS.SSS' bitte für die Sekunden ein Dezimaltrennzeichen eingegeben.";
		mError_0155														= "0155 'Eine Koordinate im Koordinaten-Format 'DD:MM:SS' muss mindestens 5 Zeichen lang sein. z.B.: 471214";
		mError_0156														= "0156 'Im Koordinaten-Format 'DD:MM.MMMMM' bitte für die Sekunden ein Dezimaltrennzeichen eingegeben. z.B.: 4712.14";
		mError_0157														= "0157 'Eine Koordinate im Koordinaten-Format 'DD:MM.MMMMM' muss mindestens 5 Zeichen lang sein. z.B.: 4712.14";
		mError_0158														= "0158 'Eine Koordinate im Koordinaten-Format 'DD:MM:SS.SSSS' muss mindestens 7 Zeichen lang sein. z.B.: 471214.0";
		mError_0159														= "0159 Online Suche nach Touren fehlgeschlagen. Bitte prüfe deine Netzverwbindung(z.B. kein APN aktiv?).";
		mError_0160														= "0160 Lokale Suche nach Touren fehlgeschlagen. Eventuell ist deine Speicherkarte nicht verfügbar. (Handy darf nicht mit PC verbunden sein)";
		mError_0161														= "Herunterladen der Daten abgebrochen.";
		mError_0162														= "0162 Entweder ein Fehler mit deiner Netzwerkverbindung, oder nicht genügend Speicherplatz auf der Speicherkarte verfügbar.";
		mError_0163														= "0163 Keine Passende Karte gefunden. Du arbeitest mit einer Vorabversion des Tourenservice. In dieser sind nur Karten von Österreich und der Bodenseeregion integriert.\nAb 09/2010 wird die finale Version verfügbar sein.";
		mError_0164														= "0164 Fehler beim Lizenz beziehen!";
    // The text ends with an opening single quote. Something placed after it continues inside that
    // quote.
    mError_0165                   = "0165 Beim Ausführen von  '";
    mError_0166                   = "0166 Bitte stelle sicher, dass 'Einstellungen=>Kommunikation=>NMS verwenden' auf  'ein' gesetzt ist, und dass die Programmrechte korrekt gesetzt sind.";
    mError_0167                   = "0167 Fehlerhafte Eingabe!";
    mError_0168                   = "0168 Bitte wähle für '@' einen Wert aus!";
    mError_0169                   = "0169 Es ist keine Netzwerkverbindung vorhanden. Das Routing benötigt eine Internetverbindung!";
    mError_0170                   = "0170 Fehler beim Ändern des Tracknamens!";
    mError_0171                   = "0171 Für das automatische Bestimmen des Tracknamens wird aus deiner aktuellen Position auf der Karte eine Adresse ermittelt. Dazu wird ein Online-Service genutzt, daher ist diese Funktion nur verfügbar, wenn eine Internetverbindung vorhanden ist.\n\nDu hast zur Zeit keine Internetverbindung.";
    mError_0172                   = "0172 Für das automatische Bestimmen des Tracknamens wird aus deiner aktuellen Position auf der Karte eine Adresse ermittelt. Es konnte keine aktuelle Position ermittelt werden, hast du eine Karte geöffnet?";
    mError_0173                   = "0173 Routing ist nur möglich mit 'Nur Punkte am Ende einfügen' Routing wurde deaktiviert.";
    mError_0174                   = "0174 Keine weiteren 'Rückgängig' Schritte verfügbar.";
    mError_0175                   = "0175 Fehler beim Verwenden des automatisch generierten Tracknamens.";
    mError_0176               		= "0176 Suchefehler (Ortsdaten können nicht gelesen werden)";
    mError_0177               		= "0177 Operation fehlgeschlagen!";
    mError_0178               		= "0178 Es versuchen gerade zu viele Benutzer Karten-Dateien herunterzuladen, bitte probiere es etwas später noch einmal.";
    mError_0179               		= "0179 Beim Download ist ein Fehler aufgetreten. Bitte probiere es noch einmal, wenn der Fehler bestehen bleibt, wende dich bitte an support@mapvendor.example. Fehler: ";

    // The last four error texts keep the numbered prefix, 0180 to 0183.
    mError_0180								= "0180 di coordinate non valido!";
    mError_0181								= "0181 Si prega prima di aprire una traccia per uscire dalla modalità Edit.";
	mError_0182								= "0182 waypoint non può essere eliminato perché proviene da una fonte predefinita (online o precaricati waypoint)";
	mError_0183								= "0183 waypoint non può essere eliminato perché è parte di una traccia, si prega di modificare la pista e quindi eliminare la voce.";

// errors sdu______________________________________________________________



// statistic sdu___________________________________________________________
		mID = "3335333136343030000000000000000000000000";

		// The statistic captions start here. The header texts are single literals, and
		// mValueHeader reuses the same wording as mPropertyHeader.
		mOverlayHeader = "Statistiche";

		mPropertyHeader = "Valori statistici";
		mValueHeader = "Valori statistici";
		mSettingHeader = "Impostazione Statistiche";

		mStatisticManagement= "Gestione Statistiche";
		// Each personal-data label states its unit in parentheses with spaces inside, such as '( s
		// )', '( kg )' and '( cm )'. Each has an Info line saying what the value is used for.
		mPropertyPageSliding= "Impostazione cambio pagina ( s )";
		mPropertyPageSlidingInfo = "Questo valore determina la velocità\u00a0di cambio pagina per i valori statistici nella vista principale.";
		mPropertyWeight = "Peso corporeo ( kg )";
		mPropertyWeightInfo = "Questo valore indica il peso dell'utente. E' richiesto per il calcolo delle calorie consumate.";
		mPropertySize = "Altezza ( cm )";
		mPropertySizeInfo = "Questo valore indica l'altezza dell'utente. E' richiesto per il calcolo delle calorie consumate.";
		// A no-break space follows 'Età', then an ordinary space, before '( anni )'.
		mPropertyAge = "Età\u00a0 ( anni )";
		mPropertyAgeInfo = "Questo valore indica l'età dell'utente. E' richiesto per il calcolo delle calorie consumate.";
		mPropertyActivateSwap = "Attivazione cambio automatico di pagina";
		mPropertyActivateSwapInfo = "Con questa opzione, è possibile attivare o disattivare il cambio automatico delle pagine delle statistiche.";
		mPropertySex = "Sesso";
		mPropertySexInfo = "indica il sesso dell'utente.";
		mPropertyGender = "Sesso";
		mPropertyGenderInfo = "indica il sesso dell'utente.";
		// Two separate fields for the two values; there is no array for this choice.
		mPropertySex_Man = "Uomo";
		mPropertySex_Woman = "Donna";
		mPropertyMovement = "Attività";
		mPropertyMovementInfo = "Questo valore indica i possibili tipi di sport";
		mPropertySportType = "Attività";
		mPropertySportTypeInfo = "Questo valore indica i possibili tipi di sport";
		mPropertyFitness = "Fitness";
		mPropertyFitnessInfo = "Questo valore indica il tuo livello di forma fisica";
		mCalorieEinheit = "Unità";
		mCalorieEinheitInfo = "Per essere lÃ¬ in unitÃ\u00a0 Quale previsto";
		// The calorie unit choices are kcal and four food portions, each with its size in the
		// text, such as '0,5l' with a decimal comma and '150g'.
		mCalorieEinheitKCAL = "KCal";
		mCalorieEinheitBier = "Birra 0,5l";
		mCalorieEinheitApfelsaft = "Succo di mela 0,5l";
		mCalorieEinheitSchnitzel = "Bistecca alla milanese 150g";
		mCalorieEinheitFrankfurter = "Salsiccia bollita (la coppia)";

		mAlertBoxReset = "Ripristina valori delle statistiche";
		mAlertBoxResetSu = "Sei sicuro di voler ripristinare i valori delle statistiche attuali?";

		mIconProperty = "IconProperty";
		mIconReset = "IconReset";
		mIconSetting = "IconSetting";
		mIconValues = "IconValues";

		// Each speed value has a _Name with its unit in parentheses and a _Desc sentence. The
		// current-speed name uses a no-break space before '(km/h)'.
		mValueCurSpeed_Name = "Velocità\u00a0(km/h)";
		mValueCurSpeed_Desc = "Questo valore indica la velocità attuale di un utilizzatore!";
		mValueMaxSpeed_Name = "Velocità max. (Km/h)";
		mValueMaxSpeed_Desc = "Questo valore indica la velocità massima di un utilizzatore!";
		mValueMinSpeed_Name = "Velocità min. (Km/h)";
		mValueMinSpeed_Desc = "Questo valore indica la velocitò minima di un utilizzatore!";
		mValueAvgSpeed_Name = "Velocità media (km/h)";
		mValueAvgSpeed_Desc = "Questo valore indica la velocità media di un utilizzatore!";

		mValueCurHeartRate_Name = "Pulse (bpm)";
		mValueCurHeartRate_Desc = "Questo valore indica l'impulso di corrente di un utente.";
		mValueMaxHeartRate_Name = "Max. Pulse (bpm)";
		mValueMaxHeartRate_Desc = "Questo valore indica la max. Pulse a un utente.";
		mValueAvgHeartRate_Name = "By. Pulse (bpm)";
		mValueAvgHeartRate_Desc = "Questo valore indica la frequenza cardiaca media di un utente.";

		// The three distance values are given in km: distance covered, distance to the destination
		// and total tour length.
		mValueDistance_Name = "Distanza (km)";
		mValueDistance_Desc = "Questo valore indica la distanza percorsa di un utilizzatore!";
		mValueTarget_Name = "Distanza del traguardo (km)";
		mValueTarget_Desc = "Questo valore indica la distanza dalla posizione attuale alla destinazione del Tour!";
		mValueTargetTotal_Name = "Lunghezza del Tour (km)";
		mValueTargetTotal_Desc = "Questo valore indica la lunghezza del tour attuale!";

		// The altitude values come in metres, and the two per-hour rates in m/h; each has a _Name
		// and a _Desc.
		mValueCurAltitude_Name = "Altitudine (m)";
		mValueCurAltitude_Desc = "Questo valore indica l'altitudine corrente di un utilizzatore!";
		mValueMaxAltitude_Name = "Altezza massima (m)";
		mValueMaxAltitude_Desc = "Questo valore indica il livello più alto raggiunto, fino a questo momento, di un utente!";
		mValueMinAltitude_Name = "Altezza minima (m)";
		mValueMinAltitude_Desc = "Questo valore indica il livello più basso raggiunto, fino a questo momento, di un utente!";
		mValueGaiAltitude_Name = "Guadagno in altitudine (m)";
		mValueGaiAltitude_Desc = "Questo valore indica la somma totale di tutti i guadagni di altitudine di un utente!";
		mValueLosAltitude_Name = "Perdita di altitudine (m)";
		mValueLosAltitude_Desc = "Questo valore indica la somma totale di tutte le perdite di altitudine di un utente!";
		mValueHighPerTimeGain_Name = "Guadagno altid. all'ora (m/h)";
		mValueHighPerTimeGain_Desc = "Questo valore mostra il guadagno in altitudine per ora";
		mValueHighPerTimeLoss_Name = "Perdita altid. all'ora (m/h)";
		mValueHighPerTimeLoss_Desc = "Questo valore indica la perdita di altitudine per ora";
    // The pace values use min/km, the inverse of km/h; the time value uses h:m:s.
    mValueTime_Name = "Tempo (h:m:s)";
    mValueTime_Desc = "Questo valore indica il tempo trascorso dall'inizio della registrazione nelle statistiche!";
    mValueCurPace_Name = "Velocità (min/km)";
    mValueCurPace_Desc = "Questo valore indica la velocità attuale di un utente!";
    mValueAvgPace_Name = "Velocità media (min/km)";
    mValueAvgPace_Desc = "Questo valore indica la velocità media di un utente!";
    mValueMaxPace_Name = "Velocità max. (min/km)";
    mValueMaxPace_Desc = "Questo valore indica la velocità massima di un utente!";

		// Each food value pairs a name that carries its portion size with a description. The last
		// description is assigned to mvalueFrankfurter_Desc, spelled as declared.
		mValueCalo_Name = "Calorie (kcal)";
		mValueCalo_Desc = "Questo valore indica le calorie bruciate!";
		mValueBier_Name = "Birra (0,5l)";
		mValueBier_Desc = "Questo valore indica quante birre sono state consumate!";
		mValueApfelsaft_Name = "Succo di mela (0,5l)";
		mValueApfelsaft_Desc = "Questo valore indica quanti succhi di mela sono stati consumati!";
		mValueSchnitzel_Name = "Bistecca alla milanese (150g)";
		mValueSchnitzel_Desc = "Questo valore indica quante bistecche alla milanese sono state consumate!";
		mValueFrankfurter_Name = "Salsicce (la coppia)";
    mvalueFrankfurter_Desc = "Questo valore indica quante salsicce sono state consumate";

		// The compass angle label gives the unit as 'Deg' in parentheses.
		mValueCompAngle_Name = "Angolo (Deg)";
		mValueCompAngle_Desc = "Questo valore indica l'angolo bussola corrente!";


		// A '\n' splits the question from the request for a rating.
		mVotingMessage						= "Ti piace la nostra applicazione?\nSaremmo molto lieti di ottenere una tua valutazione!";


		mPrioStatItemInfo = "Priorità di visualizzazione (ordine)";
		mPrioValueStatItemInfo = "Valore priorità";
		mSizeStatItemInfo = "Dimensione visualizzazione";
		mBigSizeStatItemInfo = "rappresentazione grande";
		// The four priority bands run in tens: 30-39, 20-29, 10-19 and 0-9. Together they cover 0
		// to 39 without overlap, so a priority of 25 falls in 'Alta'.
		mPrioRange1StatItemInfo = "Molto alta (30-39)";
		mPrioRange2StatItemInfo = "Alta (20-29)";
		mPrioRange3StatItemInfo = "Media (10-19)";
		mPrioRange4StatItemInfo = "Indifferente (0-9)";
// statistic sdu___________________________________________________________


		mWarn3DNotOpenDirect									= "Mappe 3D non possono essere aperte direttamente.";
		mWarn3DNoDataAvailable                  				= "Non sono presenti dati 3D per quest'area!";
		// After the first line, '\n' starts 'Mappe disponibili in 3D:', and each map name follows
		// on its own line led by '- '.
		mWarn3DMapNotAvailable                  	 			= "Mappa attuale non disponibile in modalità 3D.\nMappe disponibili in 3D:\n- Carta escursionistica 'Kompass',\n- Austria/Alto Adige-Südtirol,\n- Germania,\n- OpenStreetMap\n- OpenCycleMap,\n- SwissMap.";
		mWarn3DMapNotInOS                       				= "Mappa 3D non disponibile su questo sistema operativo.";
		mWarnNewContentServer                     			= "Sul server sono presenti dati più recenti per cui non è possibile utilizzarli senza un aggiornamento in locale.\nAggiorna adesso?";
		mWarnAllProgrammRights                    			= "Impostare i diritti del programma su 'Consenti sempre'! Se questo non è possibile, i diritti devono essere impostati prima di avviare il programma (E' possibile trovare ulteriori informazioni su www.mapvendor.example/rights.shtml).";
		mWarnCopyWillLastLong                     			= "La copia o l'eliminazione delle mappe possono richiedere molto tempo, accertarsi che la batteria sia ben carica!";
		mWarnLowMemory                            			= "Spazio disponibile sulla scheda di memoria molto basso!";
		mWarnMaybeDeleteStuff                     			= "Eventuelmente cancellare una mappa di rete o eliminare i dati non necessari.";
		mWarnFreeForOneYear                       			= "Questa versione di ape@map ti è stata rilasciata per un anno!";
		// The text quotes 'OK' as the option that sends data to internal memory.
		mWarnNoExtMemoryCard									= "Non è stata trovata alcuna scheda di memoria esterna. Con 'OK' i dati verranno scritti nella memoria(ridotta) interna.";
		mWarnGmailReopenTrack									= "A causa di una restrizione di gmail bisogna terminare il programma ape@map con 'Esci' e dopo riaprire l'allegato.";

		mChoiceCopyOptions             				  = "Opzioni di copia";
		// Two copy options in order: maps are copied, or the old folder is deleted.
		// mChoiceCopyOldDirUsed below ends with '\n'.
		mChoiceCopyOptionsValues                = new String[] {"Mappe vengono copiate", "La vecchia cartella viene eliminata"};
		mChoiceCopyOldDirUsed           				= "La vecchia cartella viene mantenuta!\n";
		// Three entries: index 0 is a title and indexes 1 and 2 are choices. mChoiceTermsOfUse
		// follows the same layout: title, reject, accept.
		mChoiceApemapDir                				= new String[] {"Cartella Apemap", "su", "modifica"};
		mChoiceTermsOfUse               				= new String[] {"Condizioni di utilizzo", "Rifiutare", "Accettare"};
		// The choice captions come in title/details pairs for opening a map, searching, tour info
		// and connection errors.
		mChoiceMapOpen                  				= "Apri mappe";
		mChoiceMapOpenDetails           				= "Si prega di scegliere una mappa dal menu!";
		mChoiceTourSearch               				= "Ricerca percorso";
		mChoiceTourSearchDetails        				= "Ricerca di percorsi";
		mChoiceTourInfo                 				= "Info percorso";
		mChoiceConnectErr               				= "Errore di connessione";
		mChoiceConnectErrDetails        				= "Ritentare?";

		mDoYouWantToCancel					= "Vuoi davvero cancellare?";
		mAppCommandExecutionListTitle		= "Operazioni";

		mLizenzeingabe							= "Inserire licenza";

		mBlockingRead										= "Blocco in lettura";
		mDatenAbgleichAbbruch						= "sincronizzazione dati in esecuzione, vuoi davvero interrompere?";
		// The question explains in parentheses that answering 'Si' requires restarting afterwards.
		mClientServiceQuestion					= "Questa funzione richiede l'ApemapService, installare adesso da Google Play? (Se 'Si' al termine il programma ape@map dovrà essere riavviato)";

		mAppCmdsTitle										= "Comandi rapidi";
		mAppCmdsVisNo										= "Non visibile";
		// The quick-command visibility captions are not visible, left and right.
		mAppCmdsVisLeft									= "Sinistra";
		mAppCmdsVisRight								    = "Destra";

		mAnsichtDialog									= "Visualizza -> Finestra di dialogo";
		mAnsichtFunktionszeile					= "Visualizza -> Riga di comando";

		mPayErrorKaufInArbeit = "Un acquisto è già\u00a0in corso, si prega prima di concludere quest'ultimo.";
		// The text ends with '(Codice:' and leaves the parenthesis open, so the code and a closing
		// parenthesis are meant to follow.
		mPayLicenseAlreadyActive = "Per questo prodotto sul tuo telefono è già presente una licenza attiva, un acquisto non è necessario. (Codice:";
		mPayNoPriceDownload   = "Per questo prodotto, il prezzo non può essere scaricato, hai una connessione internet?";
		mPayWaitForPayment    = "In attesa di pagamento...";
		// The purchase question is split across two fields, 'Vuole questo prodotto' and
		// 'acquistare?', with the product name meant to go between them.
		mPayProductQuestion   = "Vuole questo prodotto";
		mPayProductQuestionBuy = "acquistare?";
		mPayPrice                 = "Prezzo:";
		mPayErrorPayment = "Pagamento non riuscito!";

		mSoundsRecord = "Registrare";
		mSoundsSource = "Fonte";
		// The 30-second recording limit is stated only in this text.
		mSoundsRecordingTimeMax = "Tempo max di registrazione è di 30 secondi";
		mSoundsNoRecordingSupp = "Registrazione file audio non supportato!";
		mSoundsRecordUntilNow = "finora:";
		mSoundsViewSelect = "Selezionare";
		mSoundsViewRecord = "Registrare";
		mSoundsViewPlay = "Riprodurre";
		mSoundsViewVibrate = "Vibrazione";
		mSoundsViewReset = "Ripristinare";
		mSoundsViewSelectAudio = "Selezionare il file audio";

		mMapDownlFinishedRestart                        = "Download eseguito con successo, riavviare ApeMap adesso!";

		mDeletePoi = "Elimina POI";
		mPoiDetails = "Dettagli";
		mPoiNavTo = "Passare al punto";
		mImage = "Immagine";
		mCamera = "Telecamera";
		mGallery = "Galleria";
		mCategory = "Categoria";
		// One quoted '@' stands for the number or name of the children inside the delete question.
		mDeletePoiAndChildren = "Vuoi questo poi e tutto il '@' per eliminare i bambini?";
		mCanNotDeletePoiFromTour = "Poi non puÃ² essere eliminato perchÃ© fa parte di un tour";
		mLoadingThumbnail = "Picture sta caricando ...";
		// The notice restricts the function to 2D mode; it carries no marker.
		mFunctionNotAvailableForMap = "Questa funzione è disponibile solo in modalità 2D.";

		mShowPois = "Mostra Pois";
		mPoiCategories = "Categorie di POI";

		mNewHeightDataAvailable = "Nuovi dati di elevazione 3D disponibile - si prega di scaricare on-line!";

		mCmdWhistleDetection                    = "Riconoscimento pfeif";
		mCmdWhistleDetectionDetail              = "Con pfeif rilevamento dello schermo del dispositivo verrà attivata automaticamente quando viene rilevato un fischio";
		// Layer captions: a switch command with detail, a grid overlay toggle with detail, and
		// three lower-case tab names.
		mCmdLayerSwitch                         = "Carte e Altro";
		mCmdLayerSwitchDetail                   = "Così si può passare rapidamente e mappe e overlay chiaramente";
		mCmdToggleRasterLayer                   = "Sovrapposizione griglia on / off";
		mCmdToggleRasterLayerDetail             = "Così si può proiettare rapidamente e facilmente sovrapposizioni e spegnendo.";
		mLayerTabMaps                           = "carte";
		mLayerTabPois                           = "Pois";
		mLayerTabView                           = "display";

		mBuildInfoTitle															= "(C) Esempio Software, tutti i diritti riservati";
	    // The text ends with an HTML '<br>' tag written as plain characters. It only turns into a
	    // line break where the text is shown as HTML.
	    mBuildInfo                                              = "Questo software contiene biblioteca e dati delle mappe di OpenStreetMap OpenScienceMap. <br>";
	    mOf														= "da";
	    mOutOfValidArea                                         = "Si dispone di una licenza per i seguenti rosa dei venti, ma ritrovi fuori portata:";
	    // The singular and plural licence notices each end with a colon, for the list of areas
	    // that follows.
	    mOutOfValidAreaPl                                       = "Si dispone di licenze per seguire rosa dei venti, ma ritrovi fuori portata:";

	    mLoading3DData 					  = "Caricamento dati 3D ...";

		mConnectHeartRateDevice											= "paio";
		mDisconnectHeartRateDevice										= "sganciare";
		mNoHeartRateDeviceConnected										= "<Pulsgurt nicht gekoppelt>";
		// The three device-status texts each begin with '@' for the device name, followed by the
		// state in parentheses.
		mHeartRateDeviceConnecting										= "@ (Connect ...)";
		mHeartRateDeviceConnected										= "@ (Collegato)";
		mHeartRateDeviceDisconnected									= "@ (Non collegato)";

		// The Bluetooth notice names the settings path with slashes between its parts, as plain
		// text.
		mBluetoothNotEnabledMessage										= "Bluetooth è disattivato. Si prega di attivarlo in Impostazioni / Connessioni / Bluetooth.";
}
}
