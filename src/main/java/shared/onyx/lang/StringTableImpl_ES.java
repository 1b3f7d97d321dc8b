/*
 * Writes Spanish text into the shared static fields of StringTable. Constructing an instance runs
 * one straight pass of assignments that replaces whatever those fields held before, and the
 * instance keeps no state of its own. Plain String fields hold labels, prompts, help texts and
 * numbered error messages, often as pairs of a short name and a longer description. String arrays
 * hold option lists, where each entry's position is what ties it to a choice, so element order
 * matters as much as wording. Many messages embed \n line breaks and '@' markers where a name,
 * count or value is meant to appear.
 */
package shared.onyx.lang;

/**
 * Has no fields and no member other than the constructor, so the object it produces carries
 * nothing. Keeping or dropping the reference after construction makes no difference to the text in
 * use, which lives entirely in StringTable's static fields.
 */
public class StringTableImpl_ES {
	/**
	 * The body is one run of assignments with no branches, loops or calls. No line reads another
	 * StringTable field, so line order creates no dependency between entries. Each assignment
	 * replaces the previous static value, whichever table wrote it, while any field this body
	 * leaves out keeps its earlier value. The writes land one at a time on static fields, so a
	 * thread reading text while this runs can see some entries already replaced and others not
	 * yet.
	 */
	public StringTableImpl_ES() {
		// Both 3D notices are complete sentences ending in a period with no '@' marker, so they
		// are shown whole. The second names a license for the current map instead of a program
		// edition.
		StringTable.m3D_ApemapProRequired = "Para la vista en 3D se requiere 'ape@map Pro'.";
		StringTable.m3D_MapLicenseRequired = "Para el mapa actual se requiere una licencia.";
		// Idioma.
		StringTable.mLanguage = "ES";
		// Pairs with mLanguage just above, which holds the two-letter code 'ES'. The readable name
		// here carries the accented 'ñ', so the code and the label shown for the language are two
		// independent values.
		StringTable.mLanguageName = "Español";
		StringTable.mLoading = "Cargando ...";
		StringTable.mRepeat = "Repetición";
		StringTable.mApeMapInfos = "Información ape@map";
		StringTable.mCancel = "Cancelar";
		StringTable.mOk = "Ok";
		StringTable.mYes = "Sí";
		StringTable.mNo = "No";
		StringTable.mLater = "Más tarde";
		StringTable.mInformation = "Información";
		StringTable.mError = "Error";
		StringTable.mSelect = "Seleccionar";
		// The \n puts the expected wait of about 30 seconds on its own line under the prompt. That
		// number is text only and is not tied to any timeout in this class.
		StringTable.mSearchGps = "Búsqueda de dispositivos GPS\n(Aprox. 30 segundos)";
		StringTable.mNoGpsFound = "No se ha encontrado ningún lector de GPS";
		StringTable.mNoGpsSelected = "No se ha seleccionado ningún lector de GPS";
		// Ends in 'error: ' with a trailing space after a line break, so it reads as a prefix.
		// Anything appended directly to it starts on the second line, one space after the colon.
		StringTable.mGpsSearchFailed = "La búsqueda de dispositivos GPS ha fallado.\nerror: ";
		// Index 0 is 'Activado' and index 1 is 'Desactivado', so on comes first and a choice
		// stored as 0 is shown as activated. Each construction builds a fresh array and puts it in
		// the static field; the elements of the previous array are not changed.
		StringTable.mBooleanChoices = new String[] { "Activado", "Desactivado" };
		StringTable.mConfirm = "Confirme";
		StringTable.mPropertyReset = "¿Seguro que quiere restablecer esta propiedad?";
		// This notice is a single statement. The next one adds a blank line (\n\n) and ends in a
		// question, so only the second expects a yes or no answer such as mYes or mNo.
		StringTable.mPropertyExit = "Este cambio requiere reiniciar el dispositivo.";
		StringTable.mPropertyRequiresRestart = "Los cambios hechos en la configuración sólo tendrán efecto cuando se reinicie ape@map.\n\n¿Desea cerrar ape@map ahora?";
		StringTable.mEdit = "Editar";
		StringTable.mReset = "Restablecer";
		StringTable.mExit = "Salir";
		StringTable.mExitDetail = "Al salir de mono @ mapa";
		StringTable.mBack = "Volver";
		// A single '<' character rather than a word, so this label stays one character wide.
		StringTable.mUndo = "<";
		StringTable.mDemoInfo = "Está actualmente en modo de demostración, por lo tanto, se muestra el mapa actual Apemap.";
		StringTable.mDemoRemainingDuration = "Demo-duración";
		StringTable.mDemoUnlock = "Desbloquear Ahora?";
		// One \n follows the first sentence and a blank line (\n\n) comes before the closing
		// question. That gives three parts: what is happening, what closing would interrupt, and
		// whether to exit anyway. The space before the \n\n stays at the end of the middle line.
		StringTable.mExitDuringTrackRecording = "Se está trazando una pista.\nSi cierra ape@map, el trazado se interrumpirá y sólo se reanudará cuando inicie ape@maps de nuevo. \n\n¿Desea salir de todos modos?";
		StringTable.mSaveEmptyTrack = "La pista está vacía";
		StringTable.mClose = "Cerrar";
		StringTable.mProperties = "Ajustes";
		StringTable.mPropertiesDetail = "Introducir los ajustes, de los números de sistema de licencias";
		StringTable.mProperty = "Propiedad";
		StringTable.mOpen = "Abrir";
		StringTable.mSave = "Guardar";
		StringTable.mDelete = "Borrar";
		StringTable.mWaiting = "Espere...";
		StringTable.mImportant = "Importante";	
		StringTable.mCreateDirectory = "Nueva carpeta";
		StringTable.mRename = "Cambiar nombre";
		StringTable.mCopy = "Copiar";
		StringTable.mCut = "Cortar";
		StringTable.mPaste = "Pegar";
		StringTable.mSendFile = "Enviar";
		// Holds the same word as mSendFile just above. The two fields are separate, so one can be
		// reworded without touching the other.
		StringTable.mSend = "Enviar";

		StringTable.mLicenseS = "Versión estándar";
		// Together with mLicenseS just above, this gives the two license level names: standard
		// first, full second. Both are plain labels with no punctuation, so either can be placed
		// after other text.
		StringTable.mLicenseV = "Versión completa";

		StringTable.mApemapDir = "Seleccionar directorio de mapas";
		StringTable.mSearchResult = "Resultado de la búsqueda";
		StringTable.mSearchResultDetail = "Se muestra el resultado de la búsqueda letze, búsqueda local o el Tour Buscar";
		StringTable.mSearchTerm = "Término de búsqueda";
		StringTable.mPCHelp = "PC / Ayuda";
		StringTable.mPCHelpDetail = "Ayuda, que conecta a la PC";
		
		StringTable.mHelp = "Ayuda";
		
		StringTable.mAttention = "Atención";
		StringTable.mIgnore = "Omitir";
		StringTable.mHint = "Nota:";
		StringTable.mMemoryCard = "Tarjeta de memoria";
		StringTable.mDestinationPoint = "Punto de destino";
		// Ends with a colon and no trailing space, so a distance appended directly follows the
		// colon with no gap. mDistance further down holds the same idea as a bare word without
		// punctuation.
		StringTable.mDestinationPointIn = "Distancia:";
		StringTable.mZoom = "Ampliar";

		StringTable.mGpsConnection = "Conexión GPS";

		StringTable.mDifficulty = "Dificultad";

		StringTable.mAroundCircle = "Perímetro";
		StringTable.mNoAroundCircle = "Sin radio de búsqueda"; 
		StringTable.mAroundPoint = "Punto del mapa de radio de búsqueda";
		StringTable.mSortAbout = "Ordenar por";
		StringTable.mOffline = "Sin conexión";

		StringTable.mSportsType = "Tipo de deporte";

		StringTable.mSearchForSatellits = "Buscando satélite...";
		StringTable.mWithNetwork = "en la red";
		StringTable.mWithoutNetwork = "fuera de la red";
		StringTable.mDistance = "Distancia";
		StringTable.mSearchHasStarted = "Búsqueda iniciada...";
		StringTable.mLoadTour = "Cargando recorrido…";
		StringTable.mLoadTrack = "Cargando pista...";
		StringTable.mGoto = "Ir a";
		// A unit abbreviation rather than a word. The literal 'km' also appears inside fixed
		// labels further down, such as the distance buckets and the statistic names, and those
		// labels carry their own copy instead of reading this field.
		StringTable.mKilometerShort = "km"; 
		
		// The menu entry 'Precargar mapa' is quoted as literal text. No field in this class holds
		// that exact value, so renaming the real entry does not update this hint.
		StringTable.mPreloadHint = "Para guardar los mapas, haga clic en la flecha situada a la derecha del mapa deseado y seleccione 'Precargar mapa'.";
		StringTable.mOnlineHelp = "Ayuda en línea";

		StringTable.mClearNotUsedMaps = "¿Borrar ahora los mapas en línea no utilizados? (NOTA: este proceso puede tardar algún tiempo)";		
		StringTable.mTop50MapsNoPreload = "Los mapas Top50 no pueden guardarse sin conexión.";
		StringTable.mGoogleMapsNoPreload = "Google Maps apoyan la línea no salva.";
		// This notice and the two above it each state that one kind of map cannot be kept for
		// offline use. Keeping them as three fields lets the message match the map kind involved
		// instead of listing all of them at once.
		StringTable.m3DMapsNoPreload = "Los mapas en 3D no pueden guardarse sin conexión.";
		StringTable.mMapNotOpened = "El mapa no se ha podido abrir.";
		
		StringTable.mTypeMapLicense = "Mapa con licencia";
		StringTable.mTypeMapOnline = "Mapa en línea";
		// The three map type labels share the word 'Mapa' and read as one family: licensed,
		// online, and online in 3D. The last two differ only by the added 'en 3D'.
		StringTable.mTypeMapOnline3D = "Mapa en 3D en línea";
		
		StringTable.mMapSize = "Tamaño";
		// mMapSize is the plain label and this one adds a worldwide qualifier. Both are labels
		// only and hold no number.
		StringTable.mMapSizeWorldwide = "Tamaño en todo el mundo";
		
		StringTable.mMapGroup = "Grupo de mapas";
		
		StringTable.mHeightData = "Datos de elevación";
		
		StringTable.mMore = "Más ...";
		StringTable.mShow = "Mostrar";
		StringTable.mAsTarget = "Como punto de destino";
		StringTable.mNavigateTo = "Navegue a";
		StringTable.mNavStart = "Inicio";
		StringTable.mNavStartTour = "Inicio, Información del recorrido";
		StringTable.mNavEnd = "Final";
		StringTable.mLoadMapPart = "Cargando los mapas";
		
		StringTable.mPeakfinder = "Localizador 3D de cumbres";
		// The calibration hint asks for several figure-eight movements and then an upright phone.
		// It has no \n, so wherever it is displayed the text wraps on its own.
		StringTable.mPeakfinderDetail = "Por favor, calibre la brújula haciendo varios movimientos en forma de ocho y luego sostenga el teléfono en posición vertical.";
		
		StringTable.mActivate = "Activar";
		StringTable.mCustomersBought = "Otros clientes compraron también:";
		StringTable.mProducts = "Productos";
		StringTable.mLoadProductInfo = "Cargando información del producto...";
		StringTable.mReactivateProduct = "Restaurar";
		StringTable.mActivateProduct = "Activar";
		StringTable.mProductDetails = "Detalles";
		// Ends with a colon and holds no date itself, so an expiry value is meant to follow it.
		StringTable.mLicenseValidUntil = "Licencia válida hasta:";
		
		StringTable.mLocationData = "Datos de ubicación";
		StringTable.mLocationDataDetails = "Base de datos / acceso a los datos de ubicación";
		
		StringTable.mFreeMaps = "Mapas gratuitos";
		StringTable.mLicMaps = "Mapas con licencia";
		StringTable.mVtMaps = "Mapas vectoriales";
		StringTable.mPxMaps = "Mapas de píxel";
		// Five map category names: free, licensed, vector, pixel and online. Each is a separate
		// field rather than an array entry, so their order in this block carries no meaning.
		StringTable.mOnlineMaps = "Mapas en línea";
		
		StringTable.mLoadOnlineMaps = "Cargando mapas en línea";
	
		StringTable.mNoLicenseForMap = "No tiene licencia para este mapa.";
		StringTable.mNoApemapProForMap = "No tiene licencia para ape@map Pro.";
		StringTable.mLowMemForMap = "Memoria insuficiente para este mapa.";
		StringTable.mIsNoCompleted = "El mapa no está completo.";
		// Starts with \n and a space, so when appended to another message it begins on a new line
		// indented by one space. It ends in a colon, leaving room for a list of maps after it.
		StringTable.mContainedOfflineMaps = "\n mapas sin conexión incluidos:";
		StringTable.mFileName = "Nombre del archivo";
		
		StringTable.mContinue = "Continuar";
		
		StringTable.mMapStartupInfoTMobile = "T-Mobile AustrianMap Acción\nEsta tarjeta se puede a la '@' Uso gratuito";
		StringTable.mMapStartupInfoTelering = "TeleRing AustrianMap Acción\nEsta tarjeta se puede utilizar libremente @.";
		
		StringTable.mSearchCoordinates = "las coordenadas de búsqueda";
		StringTable.mSearchCoordinatesDetails = "La entrada manual de coordenadas mundo";

		StringTable.mSortAscending = "Ascendente";
		StringTable.mSortDescending = "Descendente";
		StringTable.mSortByName = "Por nombre";
		// The four sort labels form two pairs: direction (ascending, descending) and key (name,
		// date). As separate fields, any direction can be shown beside any key.
		StringTable.mSortByDate = "Por fecha";

		StringTable.mProductTransaction = "Transacción";
		StringTable.mProductTransactions = "Transacciones";
		StringTable.mProductTransSuccess = "restaurado con éxito";
		// Both fragments start in lower case and have no subject, so they read as the end of a
		// sentence whose subject is written before them.
		StringTable.mProductTransNoSuccess = "no ha sido restaurado";
		StringTable.mProdcutYouHaveALicense = "¿Tiene una licencia? Su código:";
		StringTable.mProdcutPrice = "Precio";
		StringTable.mProdcutButtonBuy = "Comprar";
		StringTable.mProdcutButtonMoreInfo = "Más información";
		StringTable.mProdcutPriceNotAvailable = "No está disponible";
		// mPayErrorKaufInArbeit further down carries a very similar sentence. The fields are
		// independent, so a wording change made to one does not reach the other.
		StringTable.mProductPaymentInProgress = "Actualmente se está realizando una compra. Por favor, finalice la compra antes de continuar.";
		
		//Product Pay
		StringTable.mProduct_SwissMap_NW = "SwissMap Noroeste";
		// Map scales use a period as the thousands separator, as is usual in Spanish, so '1:
		// 25.000' means one to twenty-five thousand. At that scale one centimetre on the map
		// covers 250 m. The four regional entries differ only in the direction named.
		StringTable.mProduct_SwissMap_NW_Info = "Mapa de senderismo Suiza 1: 25.000 (Noroeste)";
		
		StringTable.mProduct_SwissMap_NE = "SwissMap Noreste";
		StringTable.mProduct_SwissMap_NE_Info = "Mapa de senderismo Suiza 1: 25.000 (Noreste)";
		
		StringTable.mProduct_SwissMap_SE = "SwissMap Sureste";
		StringTable.mProduct_SwissMap_SE_Info = "Mapa de senderismo Suiza 1: 25.000 (Sureste)";
		
		StringTable.mProduct_SwissMap_SW = "SwissMap Suroeste";
		StringTable.mProduct_SwissMap_SW_Info = "Mapa de senderismo Suiza 1: 25.000 (Suroeste)";

		StringTable.mProduct_AustrianMap = "AustrianMap"; 
		StringTable.mProduct_AustrianMap_TMobile = "AustrianMap T-Mobile";
		// Here the scale is '1: 50.000', so one centimetre covers 50,000 cm, that is 500 m, twice
		// the distance of the 1: 25.000 entries above. The three regional entries that follow use
		// the same wording for their scale.
		StringTable.mProduct_AustrianMap_Info = "Mapa de senderismo Austria 1: 50.000";
		
		StringTable.mProduct_KompassKorsika = "Córcega";
		StringTable.mProduct_KompassKorsika_Info = "Senderismo Mapa de Córcega 1: 50.000";
		
		StringTable.mProduct_KompassToscana = "Toscana";
		StringTable.mProduct_KompassToscana_Info = "Senderismo Mapa de Toscana 1: 50.000";
		
		StringTable.mProduct_KompassMadeira = "Madeira";
		StringTable.mProduct_KompassMadeira_Info = "Senderismo Mapa de Madeira 1: 50.000";

		StringTable.mDay = "Día";
		StringTable.mMonth = "Mes";
		StringTable.mShadowtime = "Tiempo de sombra";
		StringTable.mShadowCalc = "Cálculo de sombras";
		
		StringTable.mFileSyncInfo_iPhone = "Por favor, inicie ape@map en su PC.\nLa sincronización de datos sólo funciona si su PC y su teléfono móvil están conectados entre sí a través de una conexión WiFi o de un punto de acceso personal. ";
		// Two versions of the same sync notice, one naming a personal hotspot and the other
		// tethering. Both put a \n after the opening request, and the first keeps a trailing space
		// after its final period.
		StringTable.mFileSyncInfo_Android = "Por favor, inicie ape@map en su PC.\nLa sincronización de datos sólo funciona si su PC y su teléfono móvil están conectados entre sí a través de una conexión WiFi o de anclaje a red."; 
		StringTable.mFileDialog_SrcEqDst = "Los archivos de origen y de destino son idénticos; no es posible insertar.";
		
		StringTable.mPreloaderNoAvailableMem = "Hay muy poca memoria disponible.";
		StringTable.mPreloaderAvailableMem = "Memoria disponible:";
		StringTable.mPreloaderSelectedMapsAvailable = "Los mapas seleccionados ya están disponibles";
		StringTable.mPreloaderSelectedMapsLoaded = "Los mapas seleccionados se han cargado con éxito";
		// The preloader results cover three outcomes: already present, loaded, deleted.
		// mPreloaderAvailableMem above ends in a colon so an amount can follow it, while
		// mPreloaderNoAvailableMem is a complete sentence.
		StringTable.mPreloaderSelectedMapsDeleted = "Mapa borrado";
		
		// A statement and a question, then a blank line (\n\n) and a parenthetical. The reply
		// decides whether incomplete data is deleted, and the parenthetical explains that
		// answering no keeps the download resumable.
		StringTable.mPreloaderCanceled = "La descarga de mapas se ha interrumpido. ¿Deben eliminarse ahora los datos incompletos? \n\n (En caso negativo, la descarga puede continuarse más tarde)";
		
		StringTable.mGpsNotPossibleTitle = "Nota";
		StringTable.mGpsNotPossibleSystem = "En los ajustes del sistema \n active el GPS.";
		StringTable.mGpsNotPossibleForApp = "En los ajustes del sistema permita que ape@map utilice el GPS.";
		StringTable.mGpsNotPossibleError = "No se pudo determinar su ubicación.\nEn iPhone o iPad es necesario que al encender el GPS haya una conexión de red disponible. El modo avión no puede estar activado.";
		// The bracketed path at the end names a settings location by its menu labels, separated by
		// semicolons. Those labels are device settings written as literal text, not fields of this
		// class.
		StringTable.mGpsNotPossibleBackground = "La 'actualización en segundo plano' está desactivada, el trazado de la pista será interrumpido si ape@map está en segundo plano o el bloqueo automático bloquea el teléfono. (Consulte Ajustes; General; Actualización en segundo plano)";
		
		StringTable.mFileDlgTitel = "Explorador";
		StringTable.mQuestion = "Pregunta";
		// The single '@' sits inside single quotes where the name of the item to delete goes, so
		// the built question shows that name quoted.
		StringTable.mDeleteFileQuestion = "¿Seguro que quiere eliminar '@'?";

		StringTable.mDirectoryCreationTitel = "Generar directorio";
		StringTable.mDirectoryCreationName = "Nombre";
		
		// The '@' inside quotes takes the file name, and \n\n leaves a blank line before the
		// replace question. mTrackDlg_Overwrite further down uses the same layout for tracks.
		StringTable.mOverwriteFileQuestion = "El archivo '@' ya existe.\n\n¿Desea reemplazarlo?";
		
		StringTable.mRenameTitle = "Cambiar nombre";
		StringTable.mRenameName = "Nuevo nombre";

		StringTable.mWebLicenseInfo_ActivateProducts = "Habilitar los siguientes productos: @";
		StringTable.mWebLicenseInfo_ActivateSuccess = "Con éxito importados:";
		StringTable.mWebLicenseInfo_NoProducts = "No hay productos seleccionados!";
		// Holds two markers in order: activated devices first, then the maximum. Replaced left to
		// right with 2 and 3, it reads 'Número de dispositivos activados: 2 de 3'. Swapping the
		// values swaps their meaning in the sentence.
		StringTable.mWebLicenseInfo_ActivationCount = "Número de dispositivos activados: @ de @";
		// One '@' after the colon, where the text places the point from which a new device can be
		// activated. No value is stored here.
		StringTable.mWebLicenseInfo_ActivationEndDate = "Activado en un nuevo dispositivo a: @";
		StringTable.mWebLicenseInfo_YourCode = "Lizencode: @";
		
		// Configuración
		StringTable.mPropertiesGen = "General";
		// Eight category names follow as single labels without descriptions. Longer summaries for
		// several of these areas are the mPropInfo texts further down.
		StringTable.mPropertiesMap = "Mapas";
		StringTable.mPropertiesTrack = "Pista";
		StringTable.mPropertiesGPS = "GPS";
		StringTable.mPropertiesCom = "Comunicación";
		StringTable.mPropertiesAll = "Todos los ajustes";
		StringTable.mPropertiesPlugins = "Plugins";
		StringTable.mPropertiesGui = "Visualización";
		
		StringTable.mPropertiesProfilSave = "Guardar perfil";
		StringTable.mPropertiesProfilLoad = "Cargar perfil";
		StringTable.mPropertiesWholeDisplay = "Pantalla completa";
		// A \n splits the success line from the restart request. The save variant on the next line
		// ends in a colon instead, so the save location can follow it.
		StringTable.mPropertiesProfilLoadInfo = "El perfil se ha cargado correctamente.\nReinicie ahora ape@map para que se apliquen los nuevos cambios.";
		StringTable.mPropertiesProfilSaveInfo = "El perfil ha sido guardado con éxito en:";

		// \n\n separates the requirement from the question, so the text ends by asking whether to
		// activate now and suits a yes or no reply.
		StringTable.mPermissionsInfo = "Esta función requiere 'ape@map Pro'.\n\n¿Desea activarlo ahora?";
		
		StringTable.mVollversionInfoZoom = "Para poder mostrar este nivel de zoom se necesita \n'ape@map Pro'\n(más información en www.mapvendor.example).";
		StringTable.mMissingMapLicense = "Para este mapa necesita una licencia.";
		
		StringTable.mVersionInfo = "Datos de la versión";
		// Two sentences split by \n say what resetting this property does: the stored last device
		// is forgotten, and a new search runs at the next connection.
		StringTable.mGpsReaderInfo = "Guarda el último dispositivo GPS utilizado con éxito.\nSi restablece esta propiedad, tendrán que buscarse nuevos dispositivos GPS durante la próxima conexión.";
		StringTable.mGpsSearchInfo = "Buscando dispositivos GPS...";
		StringTable.mGpsConnectFailed = "La conexión con el GPS ha fallado";
		StringTable.mMapInvalidDescriptors = "Se han encontrado uno o varios Mapdescriptor(s) erróneos. ";
		StringTable.mNotFound = "No se ha encontrado";
		StringTable.mNotAWholeNumber = "no es un número entero";
		// Starts in lower case, so the offending input is written before it. The bracketed hint
		// about the decimal separator is relevant because Spanish text usually writes decimals
		// with a comma.
		StringTable.mNotANumber = "no es un número. (¿Separador decimal incorrecto?)";
		StringTable.mMapGpsPosOutOfMap = "Posición GPS fuera del mapa.";
		
		// Configuración
		StringTable.mPropGpsSource = "Fuente GPS";
		StringTable.mPropGpsSourceInfo = "Especifica qué conexión de GPS se debe utilizar.";
		// The two-entry list and the three-entry list below share their first two entries. Index 0
		// and index 1 therefore name the same sources in both, and only the longer list has an
		// index 2.
		StringTable.mPropGpsSourceValues = new String[] { "GPS", "Bluetooth_GPS" };
		StringTable.mPropGpsSourceValues2 = new String[] { "GPS", "Bluetooth_GPS", "HGE-100" };
	
		StringTable.mPropDisplayOrientation = "Orientación de la pantalla";
		StringTable.mPropDisplayOrientationInfo = "Especifica si se utiliza la pantalla en formato vertical u horizontal. Seleccionando 'sensor', la orientación se ajusta automáticamente a la posición del teléfono móvil.";
		// Index 0 is 'Vertical', 1 is 'Horizontal' and 2 is 'Sensor'. The help text above names
		// the sensor option in quotes, matching the word at index 2. The same three words are also
		// set as separate fields further down.
		StringTable.mPropDisplayOrientationValues = new String[] { "Vertical", "Horizontal", "Sensor" };
		
		StringTable.mPropAGpsAllowed = "GPS asistido";
		StringTable.mPropAGpsAllowedInfo = "Con el GPS asistido se establecerá una conexión a Internet (siempre que esté disponible) para acelerar la búsqueda de la ubicación actual. Esto puede generar costes en función de su contrato de teléfono móvil.  ";
		
		StringTable.mPropLocalDist = "Cálculo de la distancia local";
		StringTable.mPropLocalDistInfo = "Solución para el cálculo incorrecto de la distancia en el sistema operativo móvil o en el firmware";
		
		StringTable.mPropTrackPrePath = "dedo del pie de pista";
		StringTable.mPropTrackPrePathInfo = "Activar / desactivar Trackvorspur";
		// Three entries: index 0 on, index 1 on with reticle, index 2 off. The help text for the
		// navigation arrow quotes the first two entries word for word, so renaming them here
		// should keep that text in step.
		StringTable.mPropTrackNavigation = new String[] { "Activado", "Activado (con retícula)", "Desactivado" };
		
		StringTable.mPropTrackNavigationArrow = "Flecha de navegación de la pista";
		StringTable.mPropTrackNavigationArrowInfo = "Con 'Activado', si ha abierto una pista y su posición actual se encuentra cerca de la pista, se mostrará en lugar de la retícula la “flecha de navegación de la pista”. Con 'Activado (con retícula)' aparecerá además la 'flecha de navegación de la pista'";
		
		StringTable.mPropUseCompass = "Usar la brújula";
		// The help text ties the compass to standing still and describes its visible sign, a light
		// green blink instead of blue. The colours are words in the text and do not read the
		// mColor fields.
		StringTable.mPropUseCompassInfo = "Si está activada, la brújula magnética de su teléfono se utilizará siempre que usted no esté en movimiento.  Reconocerá que la brújula magnética se está usando cuando la flecha de dirección de la brújula parpadee en verde claro en vez de en azul. ";
		
		StringTable.mPropPerspective = "Vista en perspectiva";
		// Index 0 is '3D' and index 1 is '2.5D'; in the second label the period is a decimal
		// point.
		StringTable.mPropPerspectiveValues = new String[] { "3D", "2.5D" };
		
		StringTable.mPropCache = "Caché de los mapa en 3D";
		StringTable.mPropCacheDetail = "El cambio a mapas en 3D es muy rápido";
		
		// The range 50-200 is part of the label only and nothing in this class checks it. Read as
		// a percentage, 100 leaves heights as they are, 50 halves them, and 150 makes a 1,000 m
		// rise look like 1,500 m.
		StringTable.mPropHeightFactor = "Factor altitud en % (50-200)";
		StringTable.mPropHeightFactorDetails = "Con esto se puede cambiar la altura de la montaña artificialmente";
		
		StringTable.mProp3DBeta = "Beta 3D";
		StringTable.mProp3DBetaDetails = "Activar el 3D para móviles (poco potentes). La función no está garantizada, puede provocar un fallo general en la aplicación.";
		
		StringTable.mPropShadowDist = "Distancia de la sombra reducida";
		StringTable.mPropShadowDistDetails = "Distancia de la sombra reducida para un rendimiento de representación más alto";
		
		StringTable.mPropFPS3dNormal = "Fotogramas/segundo (visión general)";
		// mPropFPS3dDetails serves as the explanation for both frame-rate settings, the overview
		// one above and the navigation one below. There is no separate description field for the
		// navigation rate.
		StringTable.mPropFPS3dDetails = "El número de fotogramas/segundo puede reducirse para un mejor rendimiento de la batería";
		
		StringTable.mPropFPS3dNavigation = "Fotogramas/segundo (navegación)";
		
		StringTable.mPropClearLicenses = "Eliminar de licencias del teléfono";
		StringTable.mInfoLicenses = "Si no se activa, el mapa del recorrido sólo se precargará. Puede activarlo más tarde sin necesidad de volver a descargarlo. Una vista detallada del mapa sólo es posible después de haberlo activado. "; 
		
		StringTable.mPropDisplayLight = "Iluminación constante";
		StringTable.mPropDisplayLightInfo = "Si se activa, la iluminación de la pantalla se mantiene siempre que ape@map esté en primer plano. Esto aumenta, sin embargo, el consumo de batería considerablemente.";
		// Three levels: index 0 off, index 1 at 50% and index 2 at 100%. The percentages are text,
		// so a setting stored as 2 is shown as '100%'.
		StringTable.mPropDisplayLightLevels = new String[] { "Desactivado", "50%", "100%" };
		
		StringTable.mPropWidgetHeight = "Barra de herramientas Altura";
		StringTable.mPropWidgetHeightInfo = "Indica la altura relativa a la altura de la pantalla (1/4 o 1/3) de la barra de herramientas.";
		// The array puts '1/3' at index 0 and '1/4' at index 1, while the help text above names
		// them in the other order. The array order is what the indexes follow.
		StringTable.mPropWidgetHeightLevels = new String[] { "1/3 de la pantalla", "1/4 de la pantalla" };
		
		StringTable.mPropCoordinateFormat = "Formato de coordenadas";
		StringTable.mPropCoordinateFormatInfo = "Establece el formato de coordenadas GPS por defecto para la visualización de coordenadas.";
		
		StringTable.mPropAltAdjustment = "Corrección de la altura";
		// The help text describes the value as added to the GPS altitude. With a correction of 20
		// and a GPS reading of 500 m the shown height would be 520 m, and a negative value lowers
		// it. The addition itself is not performed here.
		StringTable.mPropAltAdjustmentInfo = "Este valor se añadirá al valor de altitud suministrado por el GPS. Esto le permite corregir una desviación permanente del valor de la altura de su GPS.";

		StringTable.mPropAltitudeSource = "Determinar los valores de altura";
		// Names three sources in running text (GPS, height model and air pressure) rather than in
		// an array. Their quoted names are not the entries of any option list in this class.
		StringTable.mPropAltitudeSourceInfo = "Establece cómo se determinan los valores de altura. Con la opción 'GPS' se utiliza el valor de altura del GPS. Activando 'Modelo de altura' se utilizará el valor del modelo de altura. Activando 'Presión de aire' la altura estará determinada por el altímetro barométrico.";
		
		StringTable.mPropAltitudeFilter = "Filtro de altura";
		StringTable.mPropAltitudeFilterInfo = "Determina cómo se filtran los valores de altura. Con un filtro fuerte se suprimirán por un lado mejor los valores erráticos, mientras que por otro no se registrarán las pequeñas variaciones de nivel.";
		StringTable.mPropAltFilterNo = "Sin filtros";
		StringTable.mPropAltFilterEasy = "Filtro leve";
		StringTable.mPropAltFilterStrong = "Filtro fuerte";
		// Four filter strengths as separate fields, from none through light and strong to very
		// strong. The help text above gives the trade-off: stronger filtering removes outliers but
		// also hides small real changes in level.
		StringTable.mPropAltFilterVeryStrong = "Filtro muy fuerte";
		
		StringTable.mPropTrackRecordIntervallSeconds = "Punto de seguimiento de la pista cada XX segundos";
		// The quoted setting name inside this help text repeats the label on the next line
		// exactly. If that label is reworded, this sentence keeps the old words until it is edited
		// too.
		StringTable.mPropTrackRecordIntervallSecondsInfo = "El siguiente punto de la pista se registrará por lo menos en este intervalo de tiempo, siempre que el valor de la distancia establecido previamente en “Punto de seguimiento de la pista cada XX metros' no haya sido sobrepasado. ";
		StringTable.mPropTrackRecordIntervallMeters = "Punto de seguimiento de la pista cada XX metros";
		// Together with the seconds setting this gives two limits; by the help texts, a point is
		// recorded at the latest when this distance is reached. 'XX' in both labels is literal
		// text, not a marker like '@'.
		StringTable.mPropTrackRecordIntervallMetersInfo = "El siguiente punto de la pista se registrará como más tarde, cuando se alcance esta distancia";
		
		StringTable.mPropTrackAutosavePoints = "Intervalo de autoguardado";
		// By the help text, the track is saved each time the set number of new points is reached.
		// With a value of 50, saves would follow the 50th, 100th and 150th new point.
		StringTable.mPropTrackAutosavePointsInfo = "La pista se guardará automáticamente cada vez que se alcance el número de nuevos puntos de la pista establecidos. ";
		
		StringTable.mPropAutoTrackLength = "Longitud del trazado en puntos";
		// The help text defines the trail shown without recording and states its size as a count
		// of points. With a value of 200 it holds at most 200 recorded points, gathered under the
		// same rules as track recording.
		StringTable.mPropAutoTrackLengthInfo = "Para una mejor orientación, se mostrará también la última parte de su movimiento en el mapa aunque no esté trazando ninguna pista. Esto se llama en ape@map recorrido. El trazado contiene como máximo este número de puntos registrados. Durante el registro de los puntos del trazado se aplican los mismos criterios y parámetros que para el registro de la pista.";

		StringTable.mPropAutoTrackMode = "Mostrar el trazado";
		// The parenthetical refers the reader to the label 'Longitud del trazado en puntos', which
		// matches mPropAutoTrackLength above word for word. Renaming that label would leave this
		// reference behind.
		StringTable.mPropAutoTrackModeInfo = "Establece las condiciones en las que debe mostrarse el 'trazado'. (Puede encontrar una definición del término 'trazado' en la ayuda de la propiedad 'Longitud del trazado en puntos'.";
		// Index 0 never shows the trail, index 1 shows it only when no track is open, and index 2
		// always shows it.
		StringTable.mPropAutoTrackMode_Modes = new String[] { "Nunca", "Si no hay ninguna pista", "Siempre" };

		StringTable.mPropGpsAutoPosition = "Posición automática";
		// The 16 seconds are stated only in the text. This class holds no timer, so the sentence
		// does not follow any change to the real delay.
		StringTable.mPropGpsAutoPositionInfo = "Si está activada, la retícula se activará después de 16 segundos sin interacción del usuario y el mapa se ajustará a la posición actual. ";

		StringTable.mPropInfoPaneShowPosition = "Información de la posición en el panel de información ";
		StringTable.mPropInfoPaneShowPositionInfo = "Con esto puede visualizar fácilmente la posición actual en el panel de información.";

		StringTable.mPropTrackFilter = "Filtrar pista";
		// Two sentences: what the filter does while recording, then when turning it off helps. The
		// advice is text only and changes no setting.
		StringTable.mPropTrackFilterInfo = "El filtro elimina los puntos erróneos al trazar una pista. En los dispositivos con GPS de baja calidad puede que se descarten demasiados puntos, de modo que puede ser útil desactivar el filtro.";
		
		StringTable.mPropTrackStart = "Utilice una nueva pista en el reinicio";
		StringTable.mPropTrackStartInfo = "Se crea una nueva pista en el arranque cuando cierre fue una pista en Aufzeichnug";

		StringTable.mPropCentralPoint = "Punto central";
		StringTable.mPropCentralPointInfo = "Establece el modo para el punto en la posición actual.";
		
		StringTable.mPropDirectionPointer = "Puntero de dirección";
		// The texts for the centre point, the direction pointer and the compass pointer each
		// describe a 'modo'. Option lists with matching names, mMapCanvas_CentralPointValues,
		// mMapCanvas_DirectionPointerValues and mMapCanvas_CompassPointerValues, are assigned
		// further down with their own index orders.
		StringTable.mPropDirectionPointerInfo = "Establece el modo para el puntero de dirección (flecha naranja en el centro).";
		
		StringTable.mPropCompass = "Puntero de dirección (brújula)";
		StringTable.mPropCompassInfo = "Establece el modo para el puntero de dirección de la brújula (flecha triangular naranja en el limbo de la brújula).";
		
		// A different field from mPropAltAdjustment above despite the near-identical name. The two
		// hold different wording and must be edited separately.
		StringTable.mPropAltAdjusment = "Ajuste de la altura";

		// NMS
		StringTable.mPropUseNMS = "Usar NMS";
		// The acronym used in the label above is spelled out inside this help text itself, so the
		// label can stay short.
		StringTable.mPropUseNMSInfo = "NMS significa (N)avigation (M)essage (S)ystem por sus siglas en inglés y se trata de mensajes SMS que contienen coordenadas espaciales. Así se pueden enviar fácilmente mensajes con la posición para, por ejemplo, comunicar su posición a alguien. ";

		StringTable.mPropUsePIM = "Utilizar los contactos propios";
		StringTable.mPropUsePIMInfo = "Con ello tiene la posibilidad de elegir como destinatario de su NMS a un contacto de su lista. ";
		
		StringTable.mPropSyncPIM = "Sincronizar Mis contactos";
		StringTable.mPropSyncPIMInfo = "En algunos teléfonos el acceso a los contactos es muy lento. En este caso, es útil que ape@map seleccione sus contactos y los guarde en la memoria intermedia para facilitar un acceso más rápido. Los datos sólo se almacenan en el teléfono y de forma cifrada.";

		StringTable.mPropMinItemHeight = "Altura mínima de los elementos del menú";
		// The help text states the rule: items are at least as tall as the set value, and raising
		// it makes items easier to press. This field is text only; the minimum is applied
		// elsewhere.
		StringTable.mPropMinItemHeightInfo = "Determina la altura mínima de los puntos del menú. Los elementos son siempre al menos tan grandes como se indica aquí; para presionar levemente el elemento puede ser útil aumentar la altura de los elementos.";

		StringTable.mPropDisplayOrient = "Orientación de la pantalla";
		// These three fields repeat the words of mPropDisplayOrientationValues as single strings.
		// Changing one spelling does not change the array, and the reverse holds too.
		StringTable.mPropDisplayOrient_Portait = "Vertical";
		StringTable.mPropDisplayOrient_Land = "Horizontal";
		StringTable.mPropDisplayOrient_Sensor = "Sensor";

		StringTable.mPropCurItemBold = "Elementos actuales del menú en negrita";
		StringTable.mPropCurItemBoldInfo = "Si está activado, el texto del elemento actual del menú se mostrará en negrita.";

		StringTable.mPropTrackPenSize = "Grosor de la línea de la pista";
		// The parenthetical '(y del trazado)' says that one pen size serves both the track and the
		// trail. The size names are the mPropTrackPenSizeOptions list further down.
		StringTable.mPropTrackPenSizeInfo = "Grosor de línea para la representación de pista (y del trazado).";
		
		StringTable.mPropNavigationPointerSize = "Tamaño del puntero";
		StringTable.mPropNavigationPointerSizeInfo = "Tamaño de las flechas de navegación.";
		
		StringTable.mPropNavigationPointSize = "Tamaño del punto central";
		StringTable.mPropNavigationPointSizeInfo = "Tamaño del punto central.";
		
		StringTable.mPropNavigationPoiSize = "Poigrösse";
		StringTable.mPropNavigationPoiSizeInfo = "Tamaño de la PDI.";
				
		// The mPropInfo texts are short summaries that end with ', ...' where a list continues, so
		// they read as previews of a settings area rather than complete lists.
		StringTable.mPropInfoMap = "Representación, puntero de dirección, cambio de mapas, ...";
		
		StringTable.mPropInfoTrack = "Representación, distancia, trazado, almacenamiento, puntero de navegación, señalización, ...";

		StringTable.mPropInfoWayPoints = "Radio de búsqueda, distancia de balizas";
		
		StringTable.mPropInfoGPS = "Fuente GPS (interna, Bluetooth), corrección de la altitud, A-GPS, ...";

		StringTable.mPropInfo3D= "Mapa en 3D, representación, caché ";

		StringTable.mPropInfoPath = "Ruta del directorio de trabajo";
		
		StringTable.mPropInfoNavMsg = "Mensajes de navegación, ...";
		
		StringTable.mPropInfoSounds = "Establecimiento de los sonidos utilizados";
		
		StringTable.mPropInfoDisplay = "Orientación de la pantalla, iluminación, color, ...";
		
		StringTable.mPropInfoStatistic = "Tamaño, sexo, edad, peso, ...";

		// A heading for the personal data section whose summary is mPropInfoStatistic just above.
		StringTable.mPropStatisticCaloriesTitle = "Datos personales";
		
		// Pen sizes have four entries (index 0 narrow to index 3 very thick), while point sizes
		// and POI sizes have three each. An index valid for pen size, such as 3, has no entry in
		// the other two lists.
		StringTable.mPropTrackPenSizeOptions = new String[] { "Estrecho", "Normal", "Grueso", "Muy grueso" };
		StringTable.mPropTrackPointSizeOptions = new String[] { "Normal", "Grande", "Muy grande" };
		StringTable.mPropPoiSizeOptions = new String[] { "Mezquino", "Normalidad", "Gran" };
		
		StringTable.mPropTrackColor = "Color de la pista";
		// Each colour setting comes with a help text naming what it colours: open track, course
		// arrow, trail, position point and navigation pointer. The colour names themselves are the
		// mColor fields further down.
		StringTable.mPropTrackColorInfo = "Color con el que se marca la pista actualmente abierta en el mapa.";
	
		StringTable.mPropCourseColor = "Color de golf";
		StringTable.mPropCourseColorInfo = "Color con el curso se ilustrará mediante una flecha.";
		
		StringTable.mPropSpurColor = "Color del trazado";
		StringTable.mPropSpurColorInfo = "Color con el que se marca el trazado o la pista actualmente trazada en el mapa.";
		
		StringTable.mPropPointColor = "Color del punto de posición";
		StringTable.mPropPointColorInfo = "Color con el que se marca el punto central en el mapa.";
		
		StringTable.mPropNavigationPointerColor = "Color del puntero";
		StringTable.mPropNavigationPointerColorInfo = "Color del puntero de navegación.";
		
		StringTable.mPropWhistle = "Tuberías pantalla de activación";
		StringTable.mPropWhistleInfo = "Cuando la pantalla por orden Pfeif se volvió eingesaltet.";
		
		// A short status line ending in a period, shown separately from the setting texts above
		// it.
		StringTable.mWhistleDetectionOn = "Detección Pfeif encendido.";

		StringTable.mPropMapNext = "Cambio de mapa automático";
		// The help text names two conditions for the automatic change: the current map reaches its
		// edge, and another map covers the region.
		StringTable.mPropMapNextInfo = "Cambia automáticamente el mapa si el actual llega a su límite y hay otro disponible que cubra la región. ";

		StringTable.mPropGpsDeactBack = "Desactivar el GPS en segundo plano";
		// The help text names the conditions for switching the receiver off in the background (no
		// track recording and no statistics running) and warns that finding the position again can
		// take a few seconds.
		StringTable.mPropGpsDeactBackInfo = "Si se activa, el GPS se apagará cuando inicie ape@map en segundo plano, siempre que no se esté trazando ninguna pista y no haya estadísticas en funcionamiento. Con ello se reduce el consumo de energía, pero puede causar que tarde unos segundos en encontrar la posición actual cuando traiga ape@map de nuevo al primer plano.";

		StringTable.mPropNmeaLog = "Registro del GPS";
		// The file name 'nmea.log' is part of the message text. If the log's real file name
		// changes, this sentence does not follow.
		StringTable.mPropNmeaLogInfo = "Se utiliza para analizar los errores del GPS. Todos los datos que envía el GPS se registran en el archivo 'nmea.log'.";
		
		// The Sound fields lack the 'm' prefix used elsewhere but are assigned the same way. Each
		// event has a Name and a Description field, and the Description ends in a period.
		StringTable.SoundViewTitle = "Sonidos";
		StringTable.SoundGpsSignalAvailableName = "Señal GPS disponible";
		StringTable.SoundGpsSignalAvailableDescription = "Sonará cuando la señal GPS esté disponible (también después de interrupciones temporales)";
		StringTable.SoundGpsSignalLostName = "Señal GPS perdida";
		StringTable.SoundGpsSignalLostDescription = "Sonará cuando la señal GPS ya no esté disponible.";
		StringTable.SoundTrackLostName = "Pista perdida";
		StringTable.SoundTrackLostDescription = "Sonará cuando se aleje demasiado de la pista. (Consulte la configuración 'cero' en Pistas)";
		StringTable.SoundNmsReceivedName = "NMS recibido";
		StringTable.SoundNmsReceivedDescription = "Sonará cuando reciba un nuevo NMS.";
		
		StringTable.SoundRecordStart = "Comenzar";
		// Start and stop labels for sound recording, kept apart from mStart and mStop further down
		// even where the words agree.
		StringTable.SoundRecordStop = "Detener";
		
		// Editar coordenadas
		StringTable.mCoordinateItemTitel = "Introducir coordenadas";
		
		// Nombre de colores
		StringTable.mColorMagenta = "Magenta";
		// Colour names as separate fields, not an array. mColorMagenta just above opens the block.
		StringTable.mColorRed = "Rojo";
		StringTable.mColorBlue = "Azul";
		StringTable.mColorGreen = "Verde";
		StringTable.mColorYellow = "Amarillo";
		StringTable.mColorOrange = "Naranja";
		StringTable.mColorBlack = "Negro";
		StringTable.mColorWhite = "Blanco";
		StringTable.mColorTuerkis = "Turquesa";
		StringTable.mColorTuerkisLight = "Celeste claro";
		StringTable.mColorYellowGreen = "Amarillo limón";
		StringTable.mColorLila = "Púrpura";
		StringTable.mColorDarkBlue = "Dark Blue";
		// 'Menú' sits among the colour names but names a menu element, not a hue. It is assigned
		// like the others.
		StringTable.mColorMenu = "Menú";
		
		StringTable.mColorSelectionTitle = "Elegir color";
		StringTable.mColorComposeTitle = "Definir color";
		StringTable.mColorCurrent = "Color actual";
		StringTable.mColorName = "Nombre del color";
		// Labels for picking and defining colours. mColorNewName is a default name for a colour
		// not yet named, not a heading.
		StringTable.mColorNewName = "Nuevo color";
		
		StringTable.mInfoPaneLine1 = "Barra de información 1";
		StringTable.mInfoPaneLine2 = "Barra de información 2";
		StringTable.mInfoNoSat = "Buscando satélite ...";
		// Same search wording as mSearchForSatellits above but with a space before the ellipsis.
		// The fields are independent, so editing one leaves the other unchanged.
		StringTable.mInfoNoSatPermanent = "El GPS está desactivado en el teléfono móvil.";
		
		StringTable.mTrackSavedInfo = "El trazado de la pista ha terminado.\nPista guardada como";

		StringTable.mTrackNameAutoTitle = "Elegir nombre para la pista";
		StringTable.mTrackNameInfoDefault = "Sólo fecha";
		StringTable.mTrackNameInfoAddress = "Dirección actual de la posición del mapa en el momento";
		// Three naming choices build on each other: date only, address only, and date plus
		// address.
		StringTable.mTrackNameInfoAddressWithDate = "Fecha + dirección actual";
		
		StringTable.mCmdMaps = "Mapas";
		StringTable.mCmdGps = "GPS";
		// The GPS command has a Detail text like most commands in this block. Name and Detail are
		// separate fields, so a menu can show either alone.
		StringTable.mCmdGpsDetail = "GPS, la información de estado activado / desactivado avanzado GPS";
		StringTable.mCmdTracks = "Gestión de pistas";
		StringTable.mCmdDest = "Establecer el punto de destino";
		StringTable.mCmdDestDetail = "Establece la posición actual en el mapa como punto de destino";
		StringTable.mCmdClearDest = "Eliminar punto de destino";
		StringTable.mCmdClearDestDetail = "Elimina las últimas leyes de punto final";
		
		StringTable.mCmdSearch = "Buscar";
		// The detail text names the two ways to search, online and offline, and the precondition
		// for offline search: local location data must have been downloaded.
		StringTable.mCmdSearchDetail = "Buscar un lugar por su nombre. Esto puede hacerse tanto en línea (red) como sin conexión si se han descargado bases de datos de localización locales.";

		StringTable.mCmdSearchOptions = "opciones de búsqueda";

		StringTable.mCmdNavMsgs = "Gestión de NMS";
		// Command label and detail for message management. The detail mentions templates, which
		// the NMS dialog texts further down provide labels for.
		StringTable.mCmdNavMsgsDetail = "NMS y la gestión de las plantillas"; 
		
		StringTable.mCmdOpenTrack = "Abrir pista";
		StringTable.mCmdOpenTrackDetail = "Abre una pista existente.";
		StringTable.mCmdCloseTrack = "Cerrar pista";
		StringTable.mCmdCloseTrackDetail = "Cierra la pista actualmente abierta.";
		StringTable.mCmdNavToCoord = "Navegar hacia coordenada";
		// The detail says an entered coordinate becomes the destination, tying this command to
		// mCmdDest and mCmdClearDest above.
		StringTable.mCmdNavToCoordDetail = "Se puede insertar una coordenada que se establecerá como punto de destino."; 
		StringTable.mCmdSearchTour = "Buscar ruta";
		StringTable.mCmdCloseMap = "Cerrar mapa";
		StringTable.mCmdAbout = "Acerca de ape@map";
		
		StringTable.mCmdEditTrack = "Editar pista";
		// The detail names the editing mode for an existing track, while mTrackDlg_DrawTrackDetail
		// further down covers a new track.
		StringTable.mCmdEditTrackDetail = "Inicia la modalidad de caracteres para una pista existente.";

		StringTable.mCmdClearLicenses = "Eliminar licencias";
		StringTable.mCmdSpurReset = "Restablecer trazado";
		
		StringTable.mCmdRecordTrack = "Trazar una pista";
		StringTable.mCmdRecordTrackDetail = "Salta inmediatamente a la ventana trazar una pista (mitad superior de la pantalla)";
		// Starts with 'O' ('or'), so it reads as the alternative offered after mCmdRecordTrack
		// above rather than as a standalone command.
		StringTable.mCmdContinueTrack = "O continuar con la antigua pista";
	
		StringTable.mCmdStepTrack = "Selección activada/desactivada";
		
		StringTable.mCmdAddPoint = "Añadir baliza";
		// A label and its longer info text. mTrackRecording_AddWaypoint further down holds the
		// same label word for word as its own field.
		StringTable.mCmdAddPointInfo = "Añadir un nuevo punto de referencia";
		
		StringTable.mCmdSendLog = "Enviar archivo de error";
		
		StringTable.mCmdLoadMaps = "Cargar mapas";
		
		StringTable.mCmdHistory = "Historial";
		// The detail names three kinds of history entries: places, routes and positions.
		// mCmdHistoryDelete just below removes all of them at once.
		StringTable.mCmdHistoryDetail = "Recientemente buscado ubicaciones, rutas, posiciones";
		
		StringTable.mCmdHistoryDelete = "Eliminar todo el historial";
		StringTable.mCmdSucheErweitert = "Búsqueda avanzada";
		// The parenthetical '(sin red)' marks this as the offline variant of mCmdSearch above.
		StringTable.mCmdSucheLokal = "Buscar de forma local (sin red)";
		
		StringTable.mCmdNavigateToStart = "Navegar hasta el punto de partida";
		
		// Holds the same word as mSave, 'Guardar'. The preload command and the general save action
		// show the same text but remain independent fields.
		StringTable.mCmdPreload = "Guardar";
		
		// POI categories
		StringTable.mMyWaypoints= "Mis waypoints";
		// The POI category names are separate fields. mMyWaypoints just above is a collection
		// heading and not one of the categories.
		StringTable.mPoiCategory_Waypoint = "Waypoint";
		StringTable.mPoiCategory_Navpoint = "Punto de navegación";
		StringTable.mPoiCategory_Camera = "Cámara";
		StringTable.mPoiCategory_Peak = "Superior";
		StringTable.mPoiCategory_AlpineHut = "Choza";
		StringTable.mPoiCategory_Capital = "Capital";
		StringTable.mPoiCategory_City = "Ciudad";
		// Town holds the same word as City on the line above, so these two categories show the
		// same label.
		StringTable.mPoiCategory_Town = "Ciudad";
		StringTable.mPoiCategory_Village = "Pueblo";
		StringTable.mPoiCategory_Parking = "Estacionamiento";
		StringTable.mPoiCategory_Restaurant = "Restaurante";
		StringTable.mPoiCategory_Fuel = "Gasolinera";
		StringTable.mPoiCategory_Fastfood = "Comida Rápida";
		StringTable.mPoiCategory_Cafe = "Cafetería";
		StringTable.mPoiCategory_Hospital = "Hospital";
		StringTable.mPoiCategory_Pub = "Pub";
		StringTable.mPoiCategory_BusStation = "Estación De Autobuses";
		StringTable.mPoiCategory_Toilets = "WC";
		StringTable.mPoiCategory_Atm = "Cajero automático";
		StringTable.mPoiCategory_Bar = "Bar";
		StringTable.mPoiCategory_Theater = "Teatro";
		StringTable.mPoiCategory_Cinema = "Cine";
		StringTable.mPoiCategory_Nightclub = "Club nocturno";
		StringTable.mPoiCategory_Biergarten = "Beer Garden";
		StringTable.mPoiCategory_IceCream = "Ice Cream Parlour";
		// The category block ends here; the names include a mix of Spanish and other-language
		// terms, each set as written.
		StringTable.mPoiCategory_Taxi = "Taxi";
			
		StringTable.mCmdMapScale = "Escala de los mapas";
		StringTable.mCmdKarteSpeichernTitle = "Descarga Mapas / Lugares de Datos";
		// Ends with a trailing space, so any text appended directly to it is separated by one
		// space.
		StringTable.mCmdAktualisieren = "Actualizar ";
		StringTable.mCmdKarteSpeichernGesamt = "Guardar mapa: total";
		StringTable.mCmdKarteSpeichernGesamtDetail = "La descarga de grandes áreas predefinidas mapa (Austria, Alemania 1/4)";
		StringTable.mCmdKarteSpeichern = "Guardar mapa: área";
		StringTable.mCmdKarteSpeichernDetail = "Descarga un área definida por el usuario de la tarjeta actual, máx. 10.000 m²"; 
		StringTable.mCmdKarteLoeschenArea = "Borrar mapa: área";
		StringTable.mCmdKarteLoeschenAreaDetail = "La eliminación de un área definida por el usuario del mapa actual"; 
		StringTable.mCmdKarteLoeschen = "Borrar mapa";
		StringTable.mCmdCacheLoeschen = "Borrar caché";
		StringTable.mCmdAddToGroup = "Añadir al grupo";
		StringTable.mCmdRemoveFromGroup = "Eliminar del grupo";
		StringTable.mCmdRemoveGroup = "Eliminar grupo";
		StringTable.mCmdRemoveAllGroups = "Eliminar todos los grupos";
		StringTable.mCmdKarteTrackSpeichern = "Guardar mapa: pista";
		// The three save commands (total, area, track) each carry a Detail text. The area variant
		// gives a size limit, and the track variant downloads around the open track.
		StringTable.mCmdKarteTrackSpeichernDetail = "Descargar el mapa alrededor de la pista actualmente abierto."; 
	
		StringTable.mCmdOrtsdatenSpeichern = "Guardar los datos de ubicación";
		StringTable.mCmdOrtsdatenSpeichernDetail = "La descarga de datos espaciales para la línea de búsqueda local.";
	
		StringTable.mCmdGrpSonstige = "Otros comandos";
		StringTable.mCmdGrpWegpunkt = "Instrucciones de balizas";
		StringTable.mCmdGrpWegpunktDetail = "Detalles de balizas"; 
		StringTable.mCmdGrpTrack = "Instrucciones de pista";
		StringTable.mCmdGrpTrackDetail = "Detalles de pista"; 
		StringTable.mCmdGrpSearch = "Instrucciones de búsqueda";
		StringTable.mCmdGrp3D = "Instrucciones 3D";
		// Group headings for command menus, some with Detail texts. The 3D and vector groups have
		// their option lists in the two blocks that follow.
		StringTable.mCmdGrpVTM = "Instrucciones vectoriales";
		
		StringTable.mCmd3DOpsNormal = "Normal";
		// Each 3D style comes as a Name and Detail pair: normal, slopes, shadow and peak finder.
		StringTable.mCmd3DOpsNormalDetail = "Estilo de mapa 3D estándar"; 
		StringTable.mCmd3DOpsSteigung = "Pendientes";
		StringTable.mCmd3DOpsSteigungDetail = "Pendiente en colores"; 
		StringTable.mCmd3DOpsSchatten = "Sombra";
		StringTable.mCmd3DOpsSchattenDetail = "Sombra en tiempo real"; 
		StringTable.mCmd3DOpsGipfel = "Buscador de cumbre";
		StringTable.mCmd3DOpsGipfelDetail = "Vista para la búsqueda de cumbres"; 
		
		StringTable.mCmdVTMOpsNormal = "Normal";
		StringTable.mCmdVTMOpsNormalDetail = "Estilo de mapa estándar"; 
		StringTable.mCmdVTMOpsHiking = "Rutas de senderismo";
		StringTable.mCmdVTMOpsHikingDetail = "Rutas de senderismo en colores"; 
		StringTable.mCmdVTMOpsStreet = "Caminos peatonales y carriles bici";
		StringTable.mCmdVTMOpsStreetDetail = "Caminos peatonales y carriles bici en colores"; 
		StringTable.mCmdVTMOpsOSMA = "OSMA";
		// The vector styles follow the same Name and Detail pattern as the 3D ones: normal,
		// hiking, streets and a named style.
		StringTable.mCmdVTMOpsOSMADetail = "Estilo OSMA"; 
		
		StringTable.mCmdMapOps2d = "vista 2D";
		StringTable.mCmdMapOps3d = "vista 3D";
		// Three lowercase view labels. Unlike most menu labels in this table they start with a
		// small letter.
		StringTable.mCmdMapOpsVtm = "ver calles";
		
		StringTable.mNmsReceived = "NMS recibido";
		StringTable.mNmsNotAvailable = "La conexión no está disponible.";
		
		StringTable.mGpsManagementTitle = "Gestión Gps";
		StringTable.mGpsConnect= "Conectar";
		StringTable.mGpsConnectEmu = "Conectar (UEM)";
		StringTable.mGpsDisconnect= "Desconectar";
		StringTable.mGpsWatch = "Mostrar datos GPS";
		StringTable.mGpsSearch = "Buscar dispositivos";
		StringTable.mGpsCmdOnOff = "GPS encendido / apagado";
		// Connect, connect in emulator mode, disconnect, watch and search are separate labels. The
		// on/off command has an info text stating it toggles the current state.
		StringTable.mGpsCmdOnOff_Info = "Desconecta el GPS cuando esté conectado y viceversa";
		
		StringTable.mOpenLastMap = "Abrir el último mapa";
		StringTable.mNoMapFound = "No se ha encontrado ningún mapa adecuado";
		StringTable.mFileDoesNotExist = "El archivo no se encuentra disponible";
		// mNoMapFound, mFileDoesNotExist and the device prompt are complete messages without '@',
		// so they carry no name or value.
		StringTable.mGpsDeviceSelect = "Por favor, elija un dispositivo GPS";
		
		StringTable.mGpsWatchLat = "Ancho (N)";
		// The N and E in the labels mark the latitude and longitude axes next to the Spanish words
		// for width and length.
		StringTable.mGpsWatchLon = "Largo (E)";
		StringTable.mGpsWatchAlt = "Altura";
		StringTable.mPropNewValueTitel = "Valor nuevo";
		StringTable.mPropApplicationDir = "Directorio de aplicaciones";
		// Label and info text hold the same value, so the info adds no detail beyond the label.
		StringTable.mPropApplicationDirInfo = "Directorio de aplicaciones";

		StringTable.mStart = "Iniciar";
		StringTable.mStop = "Detener";
		StringTable.mPluginsDynamicallyActivated = "Plug-in(s) siguiente(s) activado(s):";
		// A complete message with no marker, meant to stand on its own.
		StringTable.mCanceledByUser = "Cancelado por el usuario";

		StringTable.mHeartRateDependencyNotInstalled = "Dependencia no instalada";
		StringTable.mHeartRateUnrecognized = "Versión incorrecta. ¿Necesita quizás una actualización?";
		StringTable.mHeartRateUnkownError = "Error desconocido";
		StringTable.mHeartRateOtherError = "La petición de acceso ha fallado. Compruebe el logcat para más detalles.";
		StringTable.mHeartRateChannelNotAvailable = "El canal no está disponible.";
		StringTable.mHeartRateDependencyNotInstalledInfo1 = "Falta un dependencia para ANT +.";
		StringTable.mHeartRateDependencyNotInstalledInfo2 = "Por favor, instale el servicio ANT + plugins o actualícelo.";
		// The dependency notice is split into three fields: the missing part, the remedy, and a
		// closing question. Shown in order they make one message that ends in a yes or no choice.
		StringTable.mHeartRateDependencyNotInstalledInfo3 = "¿Desea abrir 'Google Play Store' e instalarlo ahora?";

		StringTable.mHeartRateDevices = "Dispositivos de frecuencia cardiaca";
		StringTable.mHeartRateBtLe_SearchForDevices = "Buscando dispositivos ...";
		StringTable.mHeartRateBtLe_ErrorConnectGatt = "connectGatt no proporcionó ningún resultado";
		StringTable.mHeartRateBtLe_Disconnected = "Desconectado.";
		StringTable.mHeartRateBtLe_NoHeartrateServiceFound = "No se encontró ningún servicio de frecuencia cardíaca en el dispositivo.";
		StringTable.mHeartRateBtLe_ErrorDiscoverServices = "No se ha podido acceder a los servicios.";
		StringTable.mHeartRatePlugin_Title = "Frecuencia cardíaca";
		StringTable.mHeartRatePlugin_Type = "Tipo";
		// The plugin title, type and current value labels are separate, so a value can be shown
		// under its own label.
		StringTable.mHeartRatePlugin_CurrentValue = "Valor actual";
		StringTable.mOverlayPlugin_Title = "Superposiciones";
		StringTable.mOverlayPlugin_TitleDetail = "Gestionar, actualizar las superposiciones de obstáculos";
		// The overlay title, detail and update action. The update label ends with an ellipsis,
		// marking an action still in progress.
		StringTable.mOverlayPlugin_UpdateOverlays = "Actualizar superposiciones ...";
		
		StringTable.mMapCanvas_NetPos = "Posición con red";
		StringTable.mMapCanvas_Loading = "Cargando ...";
		StringTable.mMapCanvas_Connected = "GPS conectado";
		StringTable.mMapCanvas_Disconnected = "GPS desconectado";
		StringTable.mMapCanvas_MapReticle= "Posición";
		StringTable.mMapCanvas_SendCurLoc = "Enviar esta posición";
		StringTable.mMapCanvas_SendCurLocDetail = "Enviar la posición actual por SMS";
		// '<->' between the two words marks a switch between map and track.
		StringTable.mMapCanvas_MapTrack = "Mapa <-> Pista";
		StringTable.mMapCanvas_Sat = "Satélite";
		StringTable.mMapCanvas_hideMenu = "Salir del menú";
		StringTable.mMapCanvas_selectMap = "Ampliar";
		StringTable.mMapCanvas_DirectionPointer = "Puntero de la dirección de movimiento actual";
		StringTable.mMapCanvas_NoValidPosition = "No hay ninguna dirección válida para enviar.";
		StringTable.mMapCanvas_NoDefHelpCall = "Crear una llamada de ayuda";
		StringTable.mMapCanvas_NoDefHelpCallDetail = "La creación de un texto de la plantilla, Tel.Nr para una llamada de auxilio a través de SMS.";
		
		StringTable.mMapCanvas_Display = "Visualización";
		// A single sentence that asks for a restart after the screen size changes; it holds no
		// size values.
		StringTable.mMapCanvas_DisplayChangeSize = "Se han cambiado las dimensiones de la pantalla. Por favor, reinicie ape@map.";
		// Five entries: index 0 off, then sensitive, slow and very slow smoothing, and index 4
		// compass. A value of 4 therefore selects the compass, not a speed.
		StringTable.mMapCanvas_DirectionPointerValues = new String[] { "Desactivado", "Sensible", "Lento", "Muy lento", "Brújula" };
		// Index 0 is 'Apagado', 1 is 'Encendido' and 2 is 'Intermitente', so here index 0 means
		// off.
		StringTable.mMapCanvas_CompassPointerValues = new String[] { "Apagado", "Encendido", "Intermitente" };
		
		StringTable.mPropMapCanvasMapRotation = "Rotación del mapa";
		StringTable.mPropMapCanvasMapRotationInfo = "Especifica si el mapa se gira y en qué ángulos.";
		// Holds the same two words in the same order as mBooleanChoices, but in a separate array,
		// so changing one list leaves the other as it was.
		StringTable.mMapCanvas_MapRotationValues = new String[] { "Activado", "Desactivado" };
		
		StringTable.mMapCanvas_CmdZoomInInfo = "Detalles de dirección del zoom";
		StringTable.mMapCanvas_CmdZoomOutInfo = "Visión general de la dirección del zoom ";
	
		// Unlike the compass list above, 'Encendido' is at index 0 and 'Apagado' at 1. Index 0
		// means on here but off there.
		StringTable.mMapCanvas_CentralPointValues = new String[] { "Encendido", "Apagado", "Intermitente" };
	
		StringTable.mMapCanvas_CmdMapOnfOff = "Mapa activado/desactivado";
		// The info states the toggle behaviour: closes the map when open and the reverse.
		StringTable.mMapCanvas_CmdMapOnfOffInfo = "Cierra el mapa cuando esté abierto y viceversa";
		
		StringTable.mMapCanvas_CmdSpurOnOff = "Trazado activado/desactivado";
		StringTable.mMapCanvas_CmdSpurOnOffInfo = "Muestra u oculta el trazado.";

		StringTable.mMapCanvas_CmdToggleReticle = "Retícula activada/desactivada";
		StringTable.mMapCanvas_CmdToggleReticleInfo = "Muestra u oculta la retícula.";
	
		StringTable.mMapCanvas_CmdMapRotation = "Girar el mapa";
		// The angles 90 and 270 are text only. Nothing in this class rotates anything.
		StringTable.mMapCanvas_CmdRotationInfo = "Girar el mapa 90 o 270 grados.";
		 
		StringTable.mMapCanvas_CmdShowGpsInfo = "Mostrar datos del GPS";
		 
		// MapList
		StringTable.mMapList_NoAvailableDB = "No hay datos de ubicación disponibles.";
		// Map list title and two empty-state messages, one for missing location data and one for
		// missing maps.
		StringTable.mMapList_Title = "Elegir mapa";
		StringTable.mMapList_MapNoAvailable = "No hay mapas disponibles";
		
		// Mapdlg
		StringTable.mMapDlg_Title = "Mapas";
		StringTable.mMapDlg_ShowAtlas = "Acceder"; 
		StringTable.mMapDlg_Reload = "Cargar de nuevo"; 
		StringTable.mMapDlg_Up = "Arriba"; // zurück in der Navigation
		
		StringTable.mMapDownl = "Descargar";
		// The download area is picked in two steps; these two prompts name the first and the
		// second point.
		StringTable.mMapDownlFirst = "Seleccionar el primer punto del área.";
		StringTable.mMapDownlSecond = "Seleccionar el segundo punto del área.";
		// '10.000' uses the period as the thousands separator, so the limit in the text is ten
		// thousand square kilometres.
		StringTable.mMapDownlTooLarge = "El área para descargar es demasiado grande (máximo 10.000 km²).";
		StringTable.mMapDownlChange = "Cambiar los puntos del área o guardar a través del menú.";
		StringTable.mMapDownlFinished = "Descarga realizada con éxito:";
		// Both end in a colon, so a result summary is meant to follow each.
		StringTable.mMapDownlFinishedError = "Resumen de la descarga:";
		StringTable.mMapDownlErrNoNetwork = "No hay conexión de red disponible";
		StringTable.mMapDownlErrNoNetworkMap = "Guardar sin conexión sólo es posible con mapas en red";
		StringTable.mMapDownlNoTrack = "No se abrió ninguna pista";
		StringTable.mMapDownlFirstSelectedVtMap = "Ya se ha seleccionado un mapa vectorial ( '@' ) en la versión libre de ape@map (en la versión Pro, están todos los países disponibles)";
		StringTable.mMapDownlFirstVtMap = "El primer país elegido como mapa vectorial es gratuito en la versión de ape@map estándar (en la versión Pro, todos los países están disponibles)";
		// The three status texts end with \n after a sentence, so further lines can be appended
		// below them.
		StringTable.mMapDownlMapsOk = "Los iconos se cargaron con éxito. \n";
		StringTable.mMapDownlMapsExisted = "Los iconos ya estaban guardados. \n";
		StringTable.mMapDownlMapsErr = "Los iconos no han podido cargarse.";
		StringTable.mMapDeleteMapsErr = "Los iconos del área han sido borrados.";
		// A complete message with no marker that points the user to the map options menu to update
		// maps.
		StringTable.mMapLoadRuntimeErr = "Mapa incorrecto. Por favor, actualice los mapas en el menú de opciones de mapas.";
		
		// NmsDlg - Mensajes de navegación
		StringTable.mNmsDlg_Title = "NMS";
		// Dialog actions and progress labels for navigation messages. Two of them use the present
		// tense for work in progress.
		StringTable.mNmsDlg_ShowMap = "Mostrar mapa";
		StringTable.mNmsDlg_New = "Nueva plantilla";
		StringTable.mNmsDlg_DeleteAll = "Borrar todos";
		StringTable.mNmsDlg_Responsable = "Solicitud NMS";
		StringTable.mNmsDlg_SearchAddress = "Buscando dirección";
		StringTable.mNmsDlg_LoadContact = "Cargando contactos";
		StringTable.mNmsDlg_Addresses = "Direcciones";
				
		StringTable.mNmsSendDlg_Title = "Mensaje de navegación";
		// Ends in a colon and a trailing space, unlike the other labels in this dialog, which end
		// in a colon alone.
		StringTable.mNmsSendDlg_Coord = "Coordenadas: ";
		StringTable.mNmsSendDlg_Address = "Dirección:";
		StringTable.mNmsSendDlg_No = "Número:";
		StringTable.mNmsSendDlg_Subject = "Asunto:";
		StringTable.mNmsSendDlg_Message = "Mensaje:"; 
		StringTable.mNmsSendDlg_Template = "Usar plantilla";
		// Asks the user to remove invalid messages and carries no count.
		StringTable.mNmsSendDlg_Invalid = "Por favor, elimine los NMS no válidos";
		
		StringTable.mNmsSendDlg_TxtTemplate = "Plantilla de texto: ";
		StringTable.mNmsSendDlg_HelpCall = "Llamada de auxilio";
		// A short message naming only the problem, with no length or limit in the text.
		StringTable.mNmsSendDlg_MsgToBig = "El mensaje es demasiado largo";
		StringTable.mNmsSendDlg_HelpCallCheck = "Como llamada de auxilio";
		StringTable.mNmsSendDlg_Vorlage = "Plantilla NMS";
		
		StringTable.mNmsAdrSearchDlg_Address = "Búsqueda de direcciones:"; 
		StringTable.mNmsAdrSearchDlg_List = "Direcciones:"; 
		
		StringTable.mNmsAdrDlg_Address = "Dirección:"; 
		StringTable.mNmsAdrDlg_Name = "Nombre:"; 
		// The space after 'StringTable.' is legal Java and does not change which field is
		// assigned.
		StringTable. mNmsAdrDlg_Type = "Tipo:"; 
		
		// Menú Suchen - Buscar
		StringTable.mLocSearchDlg_Search = "Búsqueda"; 
		// Search actions and labels. Next and previous are paired words for moving through
		// results.
		StringTable.mLocSearchDlg_SearchNew = "Nueva búsqueda"; 
		StringTable.mLocSearchDlg_Reset = "Eliminar entrada"; 
		StringTable.mLocSearchDlg_Next = "Siguiente"; 
		StringTable.mLocSearchDlg_Prev = "Anterior"; 
		StringTable.mLocSearchDlg_Location = "Nombre de la localidad"; 
		StringTable.mLocSearchDlg_Dir = "Directorio local"; 
		StringTable.mLocSearchDlg_List = "Lista de ubicaciones"; 
		// Shown when a search returns nothing; it ends without punctuation.
		StringTable.mLocSearchDlg_NoResults = "No se han encontrado resultados"; 
		
		// Track
		StringTable.mTrackDlg_Title = "Gestión de pistas";
		// Holds the same word as mQuestion; the two fields are independent.
		StringTable.mTrackDlg_OverwriteTitle = "Pregunta";
		StringTable.mTrackDlg_Overwrite = "La pista '@' ya existe. \n\n ¿Desea reemplazarla?";
		StringTable.mTrackDlg_StartTrack = "Iniciar una pista";
		StringTable.mTrackDlg_StartTrackName = "Nombre";
		StringTable.mTrackDlg_RecordTrackName = "Nombre de la pista";
		StringTable.mTrackDlg_NewTrack = "Nueva pista";
		StringTable.mTrackDlg_DrawTrack = "Trazar/editar una pista";
		StringTable.mTrackDlg_DrawTrackDetail = "Inicia el modo de trazado para una nueva pista.";
		// The label tells the user that an empty name means the point is not saved. This class
		// does not enforce that rule.
		StringTable.mTrackDlg_NewTrackName = "Nombre (si está vacío, el punto no se guardará)";
		StringTable.mTrackDlg_AddPoint = "Añadir punto";
		StringTable.mTrackDlg_EditPoint = "Editar punto";
		StringTable.mTrackDlg_ShowPoint = "Punto de vista";
		StringTable.mTrackDlg_AppendTrack = "Reanudar la pista";
		StringTable.mTrackDlg_AddPointDesc = "Descripción";
		StringTable.mTrackDlg_BackupWarning = "Aviso: esta operación puede hacer que su base de datos NMS se recargue, se borre o que se haga una copia de seguridad de los mismos";
		StringTable.mTrackDlg_StopTrack = "Parar pista";
		StringTable.mTrackDlg_OpenTrack = "Abrir pista";
		StringTable.mTrackDlg_CloseTrack = "Cerrar pista";
		StringTable.mTrackDlg_AppendSpur = "¿Desea transferir los datos del trazado a la pista?";
		// One '@' inside quotes for the last track's name, with the question marks around the
		// whole sentence.
		StringTable.mTrackDlg_LastTrack = "¿Continuar con la última pista '@'?";
		StringTable.mTrackDlg_AlreadyLoaded = "Los mapas de los recorridos se han cargado ya completamente.";
		StringTable.mTrackDlg_SRTMAdjust = "Ajustar a las alturas SRTM";
		StringTable.mTrackDlg_StoreAsGPX = "Guardar como archivo GPX";
		// The GPX export has a menu label and a separate progress label. The SRTM entry above
		// names the adjustment to those heights.
		StringTable.mTrackDlg_StoreAsGPXProg = "Guardar pista como GPX";
		StringTable.mTrackDlg_ProcessProg = "Editando pista ...";
		StringTable.mTrackDlg_MirrorTrack = "Invertir la dirección de la pista";
		StringTable.mTrackDlg_StartEndTime = "De inicio y fin";
		StringTable.mTrackDlg_MirrorTrackInfo = "Reflexionar pista actual.";
		StringTable.mTrackDlg_SendTrackInfo = "Enviar pista actual.";
		StringTable.mTrackDlg_NavigateToStartInfo = "Comenzó una extenes Strassennavi con punto de destino en la pista";
		StringTable.mTrackDlg_StartTime = "Hora de inicio";
		// Start and end time labels, plus a combined 'De inicio y fin' label above for showing
		// both.
		StringTable.mTrackDlg_EndTime = "Hora de finalización";
		
		StringTable.mTrackRecordStart = "Iniciar";
		StringTable.mTrackRecordStop = "Finalizar";
		// Start, finish and adopting trail data are the three recording actions.
		StringTable.mTrackRecordAddSpurData = "Adoptar trazado";

		
		StringTable.mRoutingModeName_Car = "Coche";
		StringTable.mRoutingModeName_Bike = "Bicicleta";
		// Routing mode names: car, bicycle and hiking.
		StringTable.mRoutingModeName_Foot = "Senderismo";
		
		StringTable.mTrackDrawingSettings_UseRouting = "Con enrutamiento";
		StringTable.mTrackDrawingSettings_TrackAppendMode = "Sólo conectar los puntos al final";
		StringTable.mTrackDrawingSettings_AddNavPois = "Envíe sus Abbiegeinfos enrutamiento";
		
		// A one-word label for automatic naming; it carries no rule itself.
		StringTable.mTrackNameTextField_Automatic = "Automático";
		
		StringTable.mTrackRoutingWarningMessage = "Precaución, la opción 'Con enrutamiento' funciona mejor uso de las tarjetas de tipo Open Street Map &quot;o&quot; Abrir Ciclo Mapa '. En conjunto con otras cartas, el enrutamiento no siempre es exacta.";
		
		// Ends with an ellipsis, marking a calculation in progress.
		StringTable.mTrackPane_GetRoute = "Calcular ruta ..."; 

		// Opciones de gráfico
		StringTable.mGraphOptionAlt = "Höhendiagram"; // altura
		StringTable.mGraphOptionSpeed = "Geschwindikeitsdiagram"; // velocidad
		StringTable.mGraphOptionHeartRate = "Gráfico del corazón"; // frecuencia cardíaca
		
		StringTable.mGraphOptionAltInfo = "Altura (corriente del total)"; // altura
		StringTable.mGraphOptionTimeInfo = "Tiempo (corriente del total)"; // tiempo
		StringTable.mGraphOptionDistInfo = "Distancia (corriente del total)"; // distancia
		
		// Track Properties
		StringTable.mTrackPropMaxErrorDistance = "Distancia máxima de error en metros, 0-50m = desactivado";
		// The label and help text describe the rule: values up to 50 switch the alarm off. A value
		// of 80 would raise it once the user is more than 80 m from the open track. Nothing in
		// this class enforces the threshold.
		StringTable.mTrackPropMaxErrorDistanceInfo = "Si se aleja más de esta distancia (en metros) de la pista abierta actualmente, saltará una alarma. Los valores por debajo de 50m no se tendrán en cuenta y desactivarán la alarma por completo. Aclaración: los valores demasiado pequeños llevarían a una activación muy frecuente de la alarma debido a la inexactitud del GPS.";
		
		StringTable.mTrackPropMaxSpeed = "Velocidad máxima (m/s) para la captura de la pista";
		// The unit is metres per second, so a limit of 10 corresponds to 36 km/h (10 × 3600 /
		// 1000).
		StringTable.mTrackPropMaxSpeedInfo = "Los puntos de la pista que se registren con una velocidad superior a la especificada no se tendrán en cuenta en el trazado.";

		StringTable.mTrackProp_WaypointDistance = "Distancia marcado de balizas (metros)";
		// Distance in metres, within which the next waypoint is marked and named in the info line,
		// according to the help text.
		StringTable.mTrackProp_WaypointDistance_Desc = "El próximo punto de referencia que esté a una distancia menor que la establecida, se marcará y se mostrará su nombre en la línea de información";
		
		StringTable.mTrackProp_NavPointDistanceM = "Distancia de visualización Nav.Punkt (metros)";
		StringTable.mTrackProp_NavPointDistanceM_Desc = "A esta distancia el punto de navegación aparece en la última.";
		
		StringTable.mTrackProp_NavPointDistanceS = "Distancia de visualización Nav.Punkt (segundos)";
		StringTable.mTrackProp_NavPointDistanceS_Desc = "Teniendo en cuenta la velocidad del módem del punto de navegación aparece cuando nos llegará dentro de este período.";
		
		// Lista de pistas
		StringTable.mTrackSelectDlg_Title = "Seleccionar pista";
		
		// Gestión Licencias
		StringTable.mLicenceMgr_Title = "Licencia";
		// Status messages for requesting and clearing licenses. The clear info text says all map
		// licenses are removed so they can be requested from another phone.
		StringTable.mLicenceMgr_Sent = "Se ha solicitado una licencia.";
		StringTable.mLicenceMgr_Clear = "Se han eliminado las licencias.";
		StringTable.mLicenceMgr_ClearInfo = "Si activa esta propiedad se eliminarán todas las licencias de mapas y podrá volver a solicitarlas desde otro teléfono móvil.";
		
		StringTable.mLicences = "Licencias";
		StringTable.mLicencesWhichActive = "Información sobre qué licencias están activas e introducción de licencias";
		StringTable.mLicenceActivate = "Introducir licencia";
		// mLicencesNoLicenseFound is a complete sentence; mLicenceActivate is the action label
		// that leads to entering a code.
		StringTable.mLicencesNoLicenseFound = "No hay licencias encontrados.";
		
		// valor incorrecto
		StringTable.mPropVal_Integer_TooSmall = "Valor no válido '@'. Debe ser superior o igual que '@'.";
		// The first '@' is the rejected value and the second the bound. Filled with 5 and 10 it
		// reads 'Valor no válido '5'. Debe ser superior o igual que '10'.' By their wording the
		// lower bound is inclusive and the upper bound on the next line exclusive.
		StringTable.mPropVal_Integer_TooBig = "Valor no válido '@'. Debe ser inferior a '@'.";
		StringTable.mPropVal_Integer_Unkown = "Valor no válido '@'. @";
		// mPropVal_Integer_Unkown puts a free-form reason after the quoted value, while the choice
		// error carries only the value.
		StringTable.mPropVal_Choice_Error = "Valor no válido '@'.";
		
		// Asignación de botón
		StringTable.mKeyAssign_KeyAssign = "Comandos/botones";
		// Key-assignment labels: run a command, assign or remove a key, and prompt for a key
		// press.
		StringTable.mKeyAssign_Execute = "Ejecutar comando";
		StringTable.mKeyAssign_AssignKey = "Configurar botón";
		StringTable.mKeyAssign_RemoveKey = "Eliminar botón";
		StringTable.mKeyAssign_Info = "Información";
		StringTable.mKeyAssign_PressKey = "Por favor, pulse el botón";
		StringTable.mKeyAssign_Key = "Botón";
		// The assignment continues on the next source line; the \n inside splits the message into
		// the rule and the request for another key.
		StringTable.mKeyAssign_ForbiddenKey =
			"A los botones ARRIBA, ABAJO, IZQUIERDA, DERECHA y SELECCIONAR no se les puede asignar a otras funciones.\nPor favor, elija un botón diferente.";
		StringTable.mKeyAssign_Up = "Arriba";
		StringTable.mKeyAssign_Down = "Abajo";
		StringTable.mKeyAssign_Left = "Izquierda";
		StringTable.mKeyAssign_Right = "Derecha";
		StringTable.mKeyAssign_Fire = "Seleccionar";
		StringTable.mKeyAssign_Menue1 = "Menú1";
		StringTable.mKeyAssign_Menue2 = "Menú2";
		// The five direction and select names are the same words that appear capitalised in
		// mKeyAssign_ForbiddenKey, but as separate fields.
		StringTable.mKeyAssign_KeyNo = "Sin botón";
		
		// Estadística
		StringTable.mTrackStatistic_TrackStatistic = "Pista (abierta)";
		// The parentheticals mark the two statistics views: a track that is open and a track being
		// recorded.
		StringTable.mRecordingStatistic_RecordingStatistic = "Pista (en trazado)";
		StringTable.mTrackStatistic_Settings = "Ajustes";
		StringTable.mTrackStatistic_TrackInfo = "Información de la pista";
		StringTable.mTrackStatistic_TrackDistance = "Distancia de la pista";
		StringTable.mTrackStatistic_Height = "Altura";
		StringTable.mTrackStatistic_HeightM = "Altura (m):";
		StringTable.mTrackStatistic_Duration = "Duración";
		// Labels with units and a colon, so a number can follow: metres for height and hours for
		// duration.
		StringTable.mTrackStatistic_DurationHours = "Duración (h):";
		StringTable.mTrackStatistic_Length = "Longitud";
		StringTable.mTrackStatistic_Width = "Ancho";
		StringTable.mTrackStatistic_Heightmeters = "Metros de altura"; 
		StringTable.mTrackStatistic_Speed = "Velocidad";
		StringTable.mTrackStatistic_Time = "Tiempo";
		// Holds the same text as mTrackStatistic_Heightmeters above. Both fields are kept
		// separately.
		StringTable.mTrackStatistic_RecordingTrackLengthAlt = "Metros de altura"; 
		StringTable.mTrackStatistic_AltName = "Altitud";
		StringTable.mTrackStatistic_AltModel = "Altitud";
		// mTrackStatistic_AltName and mTrackStatistic_AltModel above hold the same word 'Altitud'.
		StringTable.mTrackStatistic_Diagramm = "Gráfico";

		StringTable.mTrackRecording_RecordStart = "Iniciar";
		StringTable.mTrackRecording_RecordPause = "Pausar";
		StringTable.mTrackRecording_RecordResume = "Reanudar";
		StringTable.mTrackRecording_RecordStop = "Detener";
		// Recording controls: start, pause, resume, stop and add a waypoint.
		StringTable.mTrackRecording_AddWaypoint = "Añadir baliza";
		
		StringTable.mTrackRecording_AddTrackNameHint = "Introducir nombre de la pista"; 

		// Lowercase and without a subject, so it reads as a qualifier appended after another
		// label.
		StringTable.mTrackRecording_WithFilter = "con filtro";
		
		// Navegación POI
		StringTable.mNavPoi_GroupTitle = "Navegación";
		// Navigation point types come as label and description pairs. For plain left and right
		// turns, the two values are identical.
		StringTable.mNavTitle = "Tipo de navegación";
		StringTable.mNavNo = "No";
		StringTable.mNavNo_Desc = "No";
		StringTable.mNavTurnLeft = "Gire a la izquierda";
		StringTable.mNavTurnLeft_Desc = "Gire a la izquierda";
		StringTable.mNavTurnRight = "Gire a la derecha";
		StringTable.mNavTurnRight_Desc = "Gire a la derecha";
		StringTable.mNavTurnLeft1 = "Gire a la izquierda (el primero)";
		StringTable.mNavTurnLeft1_Desc = "Gire a la izquierda en la primera de las 2 maneras.";
		StringTable.mNavTurnLeft2 = "Gire a la izquierda (el segundo)";
		StringTable.mNavTurnLeft2_Desc = "Gire a la izquierda en el segundo de 2 maneras.";
		StringTable.mNavTurnRight1 = "Gire a la derecha (primera)";
		StringTable.mNavTurnRight1_Desc = "Gire a la derecha de las 2 primeras opciones.";
		StringTable.mNavTurnRight2 = "Gire a la derecha (segunda)";
		// The numbered variants refer to the first or second of two ways. The descriptions state
		// that choice in full, while the labels put it in parentheses.
		StringTable.mNavTurnRight2_Desc = "Gire a la derecha en el segundo de 2 maneras.";
		StringTable.mNavQuickInsertList_Title = "Enviar NavPoi";

		StringTable.mTrackStatistic_Prop_ShowTrackLength = "Longitud de la pista";
		StringTable.mTrackStatistic_Prop_ShowTrackHeight = "Metros de altura de la pista";
		StringTable.mTrackStatistic_Prop_ShowWeg = "Sendero/altitud";
		StringTable.mTrackStatistic_Prop_ShowSpeed = "Velocidad";
		// Labels for the statistic elements that can be shown: length, height, path and altitude,
		// speed and time.
		StringTable.mTrackStatistic_Prop_ShowTime = "Tiempo";
		
		StringTable.mTrackDraw_StartPoint = "Dibujar el primer punto";
		StringTable.mTrackDraw_NextPoint = "Dibujar/borrar el siguiente punto";
		StringTable.mTrackDraw_ClearPoint = "Borrar punto";
		// Prompts for drawing mode: the first point, the next point, and clearing or editing a
		// point.
		StringTable.mTrackDraw_EditPoint = "Editar/eliminar punto";
		
		// Sports
		StringTable.mSportsWandern = "Senderismo";
		// Sport names as separate fields. 'Senderismo' here also appears in mRoutingModeName_Foot
		// above.
		StringTable.mSportsMountainbiken = "Ciclismo de montaña";
		StringTable.mSportsRadfahren = "Ciclismo";
		StringTable.mSportsSkitouren = "Esquí de fondo";
		StringTable.mSportsNordicWalking = "Nordic walking";
		StringTable.mSportsReiten = "Equitación";
		StringTable.mSportsRodeln = "Trineo";
		StringTable.mSportsSchneeschuh = "Raquetas de nieve";
		StringTable.mSportsSnowboard = "Snowboard";
		StringTable.mSportsKlettern = "Escalada";
		StringTable.mSportsKlettersteig = "Montañismo";
		StringTable.mSportsRunning = "Correr";
		
		// Fitness
		StringTable.mFitnessSehrSportlich = "Muy atlético";
		// Three fitness levels, from very athletic to not athletic.
		StringTable.mFitnessSportlich = "Atlético";
		StringTable.mFitnessUnsportlich = "Poco atlético";
		
		// Suchmodus
		StringTable.mSearchModeAktuelleKartenPos = "Ubicación actual en el mapa";
		// Search origin options: the current map position, the current GPS position, the last GPS
		// position and the last scroll position, plus search by tour or place name.
		StringTable.mSearchModeAktuelleGpsPos = "Ubicación actual GPS";
		StringTable.mSearchLastGPSPosition = "Última ubicación (GPS)";
		StringTable.mSearchLastScrollPosition = "Última ubicación (antes de GPS)";
		StringTable.mSearchModeTourenName = "Nombre del tour";
		StringTable.mSearchModeOrtsName = "Nombre de la localidad";
		
		// Touren Service Infos
		StringTable.mTourenServiceActivateHint = "Ha cargado un tour que aparece en gris y para el cual no se podrá mostrar la pista en el mapa sin activación del servicio tour.";
		// The hint explains that a greyed tour shows no track without the service. The two choices
		// below add 'sin' or 'con' activation.
		StringTable.mTourenServiceActivate = "Activación del servicio tour";
		StringTable.mTourenServiceWOActivation = "sin activación (y sin pista)";
		StringTable.mTourenServiceWActivation = "con activación";

		// Schwierigkeit
		StringTable.mDifficultyEgal = "igual";
		// Difficulty levels in lower case: any, easy, medium, hard.
		StringTable.mDifficultyLeicht = "fácil";
		StringTable.mDifficultyMittel = "medio";
		StringTable.mDifficultySchwer = "difícil";
		
		StringTable.mDifficulty5km = "5 km"; 
		StringTable.mDifficulty20km = "20 km"; 
		StringTable.mDifficulty50km = "50 km"; 
		StringTable.mDifficulty100km = "100 km";
		StringTable.mDifficulty1h = "hasta 1h"; 
		StringTable.mDifficulty2h = "hasta 2h"; 
		StringTable.mDifficulty4h = "hasta 4h"; 
		// The labels form buckets: up to 1, 2 and 4 hours, then more than 4 hours. A 3-hour tour
		// reads as 'hasta 4h' and a 5-hour one as 'más de 4h'.
		StringTable.mDifficulty4hmore = "más de 4h"; 
		
		// Sortierung
		StringTable.mSortName = "Nombre";
		// Sort keys: name, difficulty, height metres and experience.
		StringTable.mSortDifficulty = "Dificultad";
		StringTable.mSortHohe = "Metros de altura"; 
		StringTable.mSortErlebnis = "Experiencia";
		
		// PositionInfo
		StringTable.mPositionShort = "Ubicación";
		// mPositionInfos ends in a colon so details can follow it; mPositionShort is the short
		// label.
		StringTable.mPositionInfos = "Información de la ubicación:";
		StringTable.mFlag = "Bandera";
		StringTable.mSatellites = "Satélite";
		StringTable.mPraezision = "Precisión";
		
		// Help
		StringTable.mHelpSendVoting = "Evaluación";
		// The help entries come in Name and Detail pairs. The rating detail ends with a request
		// for the user's opinion.
		StringTable.mHelpSendVotingDetail = "¿Le gusta ape@map? Esperamos su opinión.";
		StringTable.mHelpDoku = "Documentación y funciones";
		StringTable.mHelpDokuDetail = "La documentación está disponible en línea";
		StringTable.mHelpSendError = "Enviar archivo de error";
		StringTable.mHelpSendErrorDetail = "Si se produce algún problema, envíenos esa información con una breve descripción";
		StringTable.mHelpUSBConnect = "Conexión a PC a través de USB";
		StringTable.mHelpUSBConnectDetail = "Conecte su móvil al PC a través del cable USB. Si es necesario, cambie a conexión MTP. Encontrará más información en Documentación y funciones.";
		StringTable.mHelpOfflineMaps = "Descargar mapas fuera de línea y mapas vectoriales"; 
		// The \n separates where downloads are found from how long large downloads take. '1 GB' is
		// a size mentioned in the text only.
		StringTable.mHelpOfflineMapsDetail = "Las descargas de mapas fuera de línea y de mapas vectoriales se encuentran en el icono del disco duro en 'Guardar mapas:total'.\nLa descarga de mapas grandes (de más de 1 GB) puede tardar varias horas; las descargas interrumpidas se pueden reanudar más tarde."; 
		StringTable.mHelpAbout = "Acerca de ape@map";
		StringTable.mHelpVersionInfo = "Información de la versión";
		StringTable.mHelpFTPConnect = "Conexión al PC a través de FTP";
		StringTable.mHelpFTPConnectDetailAndroid = "Para transferir datos a través de la red (WiFi, tethering).";
		StringTable.mHelpFTPConnectDetailApple = "Para transferir datos a través de la red (Wi-Fi, punto de acceso personal).";
		StringTable.mHelpFTPConnectDetail = "La sincronización de datos sólo funciona cuando su PC y su teléfono móvil están conectados entre sí a través de WLAN.\nAhora puede acceder a su teléfono móvil a través de FTP en la siguiente dirección:";
		// Starts with \n, so when appended after mHelpFTPConnectDetail, which ends in a colon for
		// the address, it begins on a new line.
		StringTable.mHelpFTPConnectHint = "\nNota: La aplicación debe estar en primer plano, de lo contrario el teléfono interrumpe la conexión. (El apagado automático de la pantalla está por tanto desactivado)";
		StringTable.mHelpFTPStartServer = "Iniciando servidor ...";
		
		StringTable.mHelpFTPNoNetwork = "No hay red válida";
		// A title and a detail for a missing network. The detail suggests the phone is not on a
		// WiFi connection.
		StringTable.mHelpFTPNoNetworkDetail = "No se ha encontrado ninguna red válida. Probablemente su teléfono no está conectado a una conexión WiFi.";		
		
		StringTable.mWaypoints = "Balizas";
		StringTable.mWaypointsNone = "No hay balizas";
		StringTable.mWaypointsInfo = "Ver la lista de balizas";
		StringTable.mWaypoints_SearchMode = "Radio de búsqueda";
		StringTable.mWaypoints_SearchMode_Description = "Radio de búsqueda de balizas (en la memoria global de balizas). Con 'sólo de la pista' no se consultarán balizas de la memoria global. En radios grandes, este valor puede influir en el rendimiento de forma negativa. ";
		// Five entries: index 0 off, index 1 only from the track, and indexes 2 to 4 search radii
		// of 10, 20 and 50 km.
		StringTable.mWaypoints_SearchMode_Values = new String[] { "Desactivado", "Sólo de la pista", "10km", "20km", "50km" };

		StringTable.mWaypoints_AutoPopupMode = "abrir automáticamente";
		StringTable.mWaypoints_AutoPopupMode_Description = "Determina si las balizas deben abrirse automáticamente (ver 'distancia apertura automática')";
		// Index 0 off, index 1 navigator points only, index 2 always.
		StringTable.mWaypoints_AutoPopupMode_Values = new String[] { "Desactivado", "Puntos del navegador", "Siempre" };
		
		StringTable.mWaypoints_AutoPopupDistanz = "abrir automáticamente: distancia"; 
		StringTable.mWaypoints_AutoPopupDistanz_Description = "Determina la distancia, dentro de la cual las balizas se abren automáticamente.";
		// Index 3 gives '500m'; the five distances run from 10 m to 1 km in rising order.
		StringTable.mWaypoints_AutoPopupDistanz_Values = new String[] { "10m", "50m", "100m", "500m", "1km" };

		StringTable.mWaypoints_AutoCloseMode = "cerrar automáticamente";
		StringTable.mWaypoints_AutoCloseMode_Description = "Determina cuándo se cierran de nuevo las balizas que se han abierto automáticamente";
		// Index 0 off, then 5, 10, 30 and 60 seconds. A value of 2 closes after 10 seconds.
		StringTable.mWaypoints_AutoCloseMode_Values = new String[] { "Desactivado", "5s", "10s", "30s", "60s" };
		
		StringTable.mWmList_Options = "Opciones";

		// The bracketed '[Pulse]' is a cue to press for details and is part of the text.
		StringTable.mTrack_InfoText = "[Pulse] para más detalles";

		// A yes or no question about storing all zoom levels for the open tour offline.
		StringTable.mZoomLoad_InfoText = "¿Guardar fuera de línea todos los niveles de zoom para el recorrido abierto?";

		StringTable.mLoadNetMap = "Aun no hay tarjetas de red en el teléfono de las que se necesitan para el servicio tour. Haciendo clic en 'Ok', estas se cargarán ahora en línea.";
		StringTable.mOlineOfflineMap = "Nota: en la opción 'Sin red' sólo podrán usarse sin conexión recorridos previamente cargados.";
		// Asks the user to pick one of several results; it carries no count.
		StringTable.mMultiPOIs= "La búsqueda ha dado como resultado varios lugares. Por favor, seleccione uno.";
		
		StringTable.mDelMap = "El mapa que se está usando actualmente no se puede eliminar.";
		StringTable.mMapBadDisplaySize = "El mapa actual no admite las dimensiones de la pantalla.";
		StringTable.mSecLicActivation = "Para activar la licencia se establecerá una conexión segura y cifrada."; 
		StringTable.mLicenseProvider_Canceled = "Cancelado";
		// Ends with an ellipsis, marking naming in progress.
		StringTable.mAutoTrackName = "Nombre de pista automático...";

		// Geben Sie Fehlercodes ein
		StringTable.mError_0001 = "0001 componente de registro (&quot;@&quot;) falló, ya registrado!";
		// Each error text carries its four-digit number inside the string, mostly as a prefix
		// matching the field name's digits, though some put a word first. In several texts an '@'
		// belongs to a name rather than marking a value, so counting '@' characters does not give
		// the number of values a message expects.
		StringTable.mError_0002 = "0002 Abrir el mapa '@' no!";
		StringTable.mError_0003 = "0003 mono @ mapa NavBrowser no se pudo crear!";
		StringTable.mError_0004 = "0004 mono @ mapa start no!";
		StringTable.mError_0005 = "0005 Guardar NMS no!";
		StringTable.mError_0006 = "0006 Abierto MapManagementDialog falló!";
		StringTable.mError_0007 = "0007 Abierto GpsManagementDialog falló!";
		StringTable.mError_0008 = "0008 Gestión de diálogo Abrir pista no!";
		StringTable.mError_0009 = "0009 Abierto NmsManagementDialog falló!";
		StringTable.mError_0010 = "0010 Abierto PropertiesDialog falló!";
		StringTable.mError_0011 = "0011 Abierto Acerca de diálogo fracasó!";
		StringTable.mError_0012 = "0012 NavBrowserApplication.getDirectory ('@') guía Unkown!";
		// One '@' after 'tiempo de espera' takes the timeout value; mError_0016 below has the same
		// layout for service search.
		StringTable.mError_0013 = "0013 Dispositivo de búsqueda de tiempo de espera, tiempo de espera: @";
		StringTable.mError_0014 = "0014 No se ha podido obtener FriendlyName";
		StringTable.mError_0015 = "0015 Los lectores crean () - no hay servicio encontrado!";
		StringTable.mError_0016 = "0016 Búsqueda de tiempo de espera del servicio, el valor de tiempo de espera: @";
		StringTable.mError_0017 = "0017 Conecte falló con GPS!";
		StringTable.mError_0018 = "0018 Conectarse a GPS emulador no!";
		StringTable.mError_0019 = "0019 Desconectar en el dispositivo GPS no!"; 
		StringTable.mError_0020 = "0020 búsqueda no dispositivos GPS!";
		StringTable.mError_0021 = "0021 No se pudo abrir el archivo! '@'";
		StringTable.mError_0022 = "0022 Propiedad '@' Espera que una cadena como argumento!";
		StringTable.mError_0023 = "0023 Propiedad '@' no encontrado!";
		StringTable.mError_0024 = "0024 crear lector - No se han encontrado lector.";
		StringTable.mError_0025 = "0025 GpsReceiver propertie (s) creación fracasó! @";
		StringTable.mError_0026 = "0026 Ya está conectado!";
		StringTable.mError_0027 = "0027 protocolhandler crear () - no implementado";
		StringTable.mError_0028 = "0028 hilo que ya comenzó!";
		StringTable.mError_0029 = "0029 Conecte falló con el GPS! Experimentos: @ \n\n Por favor, apague el teléfono móvil y vuelva a encenderla y luego empezar mono @ mapa de nuevo.";
		// Two markers after 'Max': the limit first, then the index that was out of bounds.
		StringTable.mError_0030 = "0030 CoordinateDialog :: addEntry () Índice fuera de los límites! Max @: @";
		StringTable.mError_0031 = "0031 anchura no válido: @";
		StringTable.mError_0032 = "0032 longitud no válida: @";
		StringTable.mError_0033 = "0033 Agregar punto fracasó!";
		StringTable.mError_0034 = "0034 Borrar archivo no!";
		StringTable.mError_0035 = "0035 Creación del directorio falló!";
		StringTable.mError_0036 = "0036 Copia / Corte falló!";
		StringTable.mError_0037 = "0037 Esta cirugía no está actualmente soportado por los directorios!";
		StringTable.mError_0038 = "0038 Pega falló!";
		StringTable.mError_0039 = "0039 Cambiar nombre no!";
		StringTable.mError_0040 = "0040 '@' no es un directorio!";
		StringTable.mError_0041 = "0041 '@' no existe!";
		StringTable.mError_0042 = "Directorio 0042 Apertura '@' no!";
		StringTable.mError_0043 = "0043 Show - idioma == null, ¿has olvidado que llamar 'GuiMaster.setDisplay (...)'?";
		StringTable.mError_0044 = "Ocultar 0044 - idioma == null, ¿has olvidado que llamar 'GuiMaster.setDisplay (...)'?";
		StringTable.mError_0045 = "0045 Error al crear PropertyViewerMe!";
		StringTable.mError_0046 = "0046 Extracción de propiedad @ fallaron!";
		StringTable.mError_0047 = "0047 Editar Propiedad '@' no!";
		// Three markers: the property name, then the rejected value in quotes, and after the \n
		// the error detail.
		StringTable.mError_0048 = "0048 Modificada Marco '@' al valor '@' no!\nError: @";
		StringTable.mError_0049 = "0049 Archivo no encontrado: '@'!";
		StringTable.mError_0050 = "0050 Directorio ya existe: '@'";
		StringTable.mError_0051 = "Directorio 0051 Cambiar nombre '@' no!\nDirectorio no encontrado!"; 
		StringTable.mError_0052 = "0052 latitud no válido: @";
		StringTable.mError_0053 = "0053 longitud no válida: @";
		StringTable.mError_0054 = "0054 La calibración falló (RS WriteError)";
		StringTable.mError_0055 = "0055 conjunto de mapas de anclaje no!";
		StringTable.mError_0056 = "0056 Infopane - Creación de propiedades fallaron!";
		StringTable.mError_0057 = "0057 conjunto de mapas de anclaje no!";
		StringTable.mError_0058 = "0058 MapAtlas.reload () - Raíz debe ser un diretory!";
		StringTable.mError_0059 = "0059 setAnchor falló!";	
		StringTable.mError_0060 = "0060 Set Ubicación falied";
		StringTable.mError_0061 = "Pintura 0061 Mapa falló!";
		StringTable.mError_0062 = "0062 reload () - requiere un mMapPath válido!";
		StringTable.mError_0063 = "0063 Escribir MapDescriptor a RS fracasó";
		StringTable.mError_0064 = "0064 Identificación del MapDescriptor No válido";
		StringTable.mError_0065 = "0065 Carga MapDescriptor RS fracasó";
		StringTable.mError_0066 = "0066 Reload failed!";
		StringTable.mError_0067 = "0067 Nombre de archivo '@' no es analizable para una imagen de mosaico -";
		StringTable.mError_0068 = "0068 imágenes No baldosa encontrado";
		StringTable.mError_0069 = "0069 Ruta de acceso no existe";
		StringTable.mError_0070 = "0070 Tiledimage '@' dosen't existe.";
		StringTable.mError_0071 = "Imagen 0071 de carga no!";
		StringTable.mError_0072 = "0072 conjunto de mapas de anclaje no!";
		StringTable.mError_0073 = "0073 Tipo NMS Desconocido Mime: '@'";
		StringTable.mError_0074 = "No se ha inicializado 0074 estación NMS";
		StringTable.mError_0075 = "0075 carga tienda NMS @";
		StringTable.mError_0076 = "0076 NMS de memoria @";
		StringTable.mError_0077 = "0077 No se pudo abrir tienda NMS";
		StringTable.mError_0078 = "0078 Posición falló!";
		StringTable.mError_0079 = "0079 NMS Enviar Error";
		StringTable.mError_0080 = "0080 NMS SaveError";
		StringTable.mError_0081 = "0081 readGpsInformation () - MReader == null";
		StringTable.mError_0082 = "0082 readGpsInformation - demasiadas sentencias no válidas! @";
		StringTable.mError_0083 = "0083 no válida hhmmss cadena: '@'";
		StringTable.mError_0084 = "0084 no válido carácter dirección '@'";
		StringTable.mError_0085 = "0085 Track :: tipo de verificación (@) Tipo no válido!";
		// Two markers: the requested point number, then the maximum allowed.
		StringTable.mError_0086 = "0086 getTrackPoint (nr = @) argumento fuera de rango, máx: @";
		StringTable.mError_0087 = "0087 Track.save () - nombre de la pista == null!";
		StringTable.mError_0088 = "0088 Almacenamiento de una pista, lo cual descargó con vista previa no está permitido!";
		StringTable.mError_0089 = "0089 ficha ilegal en la sección de inicio '@'";
		StringTable.mError_0090 = "0090 Track.sectiontype2str (@)";
		StringTable.mError_0091 = "0091 autoguardado fallado!";
		StringTable.mError_0092 = "0092 pista de inicio no!";
		StringTable.mError_0093 = "0093 Detener pista no!";
		StringTable.mError_0094 = "0094 pista abierta no!";
		StringTable.mError_0095 = "0095 Track está vacía!";
		StringTable.mError_0096 = "0096 pista abierta no!";
		StringTable.mError_0097 = "0097 Creación de diálogo de selección de pista no!";
		StringTable.mError_0098 = "0098 Agregar punto fracasó!";
		StringTable.mError_0099 = "0099 Abierto PropertiesDialog falló!";
		StringTable.mError_0100 = "0100 Track - Creación de propiedades fallaron!";
		StringTable.mError_0101 = "0101 TrackPoint - str == null";
		StringTable.mError_0102 = "0102 TrackPoint (&quot;@&quot;) ninguna parte encontrado!";
		// States the accepted vector size as 2 to 4 dimensions; a value with 5 parts would fall
		// outside it.
		StringTable.mError_0103 = "0103 TrackPoint - '@' no es un vector con dimensiones de 2-4!";
		StringTable.mError_0104 = "0104 No se pudo crear el directorio de la aplicación!";
		StringTable.mError_0105 = "0105 No se pudo abrir la raíz del sistema de archivos @";
		StringTable.mError_0106 = "0106 Root no es un directorio? @";
		StringTable.mError_0107 = "0107 (2) No se pudo abrir el archivo raíz del sistema @";
		StringTable.mError_0108 = "0108 crear el directorio (@) un archivo con el mismo nombre ya existe!";
		StringTable.mError_0109 = "Imagen 0109 no se puede cargar (poca memoria)";
		StringTable.mError_0110 = "Dosis no existe 0110 Imagen.";
		StringTable.mError_0111 = "0111 InputStream no debe ser nulo!";
		StringTable.mError_0112 = "0112 carga (conexión de archivos) - fc == null";
		StringTable.mError_0113 = "0113 Mapdescriptor (&quot;@&quot;) ya no existe, por favor vuelva a cargar.";
		StringTable.mError_0114 = "0114 Mapdescriptor ('@') No se pudo flujo de entrada abierta!";
		StringTable.mError_0115 = "0115 Mapdescriptor ('@')";
		StringTable.mError_0116 = "0116 carga (nombre_archivo) - nombre_archivo == null!";
		StringTable.mError_0117 = "0117 mapa fue producido por otro teléfono!";
		StringTable.mError_0118 = "0118 contentKey no se pudo crear!";
		StringTable.mError_0119 = "0119 mono @ mapa necesaria cuando se empieza Girado Bluetooth.\nPor favor, active Bluetooth y luego comenzar de nuevo.";
		StringTable.mError_0120 = "0120 ??";
		StringTable.mError_0121 = "0121 Esta cirugía está en una pista existente no es posible!";
		StringTable.mError_0122 = "0122 El teléfono no admite todos erofderlichen API de Java!\nJSR75, JSR82, JSR120 (205) Lo siento.";
		StringTable.mError_0123 = "0123 Por favor, póngase en contacto con los derechos del programa antes del comienzo!\nPara obtener más información, usted puede encontrar más adelante www.mapvendor.example/rights.shtml \n\n Salir del programa?";
		// Two markers after the line break, written as '@ x @' for the two dimensions of the
		// limit.
		StringTable.mError_0124 = "0124 mapa demasiado grande!\nVersión no comercial se limita a los mapas de tamaño @ x @.";
		StringTable.mError_0125 = "0125 Su licencia para mono @ mapa ha caducado, please'll obtener una nueva versión de www.mapvendor.example!";
		StringTable.mError_0126 = "0126 no es válido punto de track! (Binario)";
		StringTable.mError_0127 = "0127 no es válido punto de track! (String)";
		StringTable.mError_0128 = "0128 Abrir el mapa '@' de Atlas no pudo!";
		StringTable.mError_0129 = "0129 No disponible servidor NMS!\nPor favor, la sección 'Configuración' =&gt; 'Comunicación' = ''&gt; NMS utilizar a 'a' poner!";
		StringTable.mError_0130 = "0130 Generación de la Administrador de licencias fallaron!";
		StringTable.mError_0131 = "131";
		// One marker for the item name and one in parentheses for its number, then a blank line
		// and a question.
		StringTable.mError_0132 = "0132 No tiene licencia para '@' (n. @)! \n\n Para obtener una licencia, debe solicitar una licencia (por SMS).\nSolicitar licencia ahora?";
		StringTable.mError_0133 = "0133 No tiene licencia para &quot;@&quot;! \n\n Este (gratis) mono @ mapa versión no admite licencias. Por favor revise www.mapvendor.example y aprender más.";
		StringTable.mError_0134 = "0134 Usted no tiene licencia. Por favor, abra primero en aplicar la tarjeta correspondiente a una licencia!";
		StringTable.mError_0135 = "0135 Enviar la solicitud de licencia fallaron!";
		StringTable.mError_0136 = "0136 Ninguna licencia encontrado!";
		StringTable.mError_0137 = "Error 0137 liberación licencias.\nPor favor, póngase en support@mapvendor.example";
		StringTable.mError_0138 = "Error 0138 liberación licencias.\nAlcanzado número max.\nPor favor, póngase en support@mapvendor.example";
		StringTable.mError_0139 = "0139 libre lanzado con éxito.\nAhora puede solicitar otra licencia de teléfono!";
		StringTable.mError_0140 = "0140 grupos de control de inicio fallaron!";
		StringTable.mError_0141 = "0141 Se empieza mono @ mapa por primera vez.\nA continuación se le pedirá si desea permitir el acceso diferente desde su teléfono.\nPor favor, responda 'Sí' o 'Sí, siempre &quot;.";
		StringTable.mError_0142 = "0142 Perfil de carga no!";
		StringTable.mError_0143 = "0143 perfil de la tienda no!";
		StringTable.mError_0144 = "0144 Enviar a Heli falló!";
		StringTable.mError_0145 = "0145 Sólo la posición de los mensajes entrantes se puede enviar a la Heli!";
		StringTable.mError_0146 = "0146 No Heli TelefonNr para envío disponible!";
		StringTable.mError_0147 = "Suelte licencia 0147 fracasó!";
		StringTable.mError_0148 = "0148 No hay licencias disponibles!";
		StringTable.mError_0149 = "0149 Abrir documento Track falló!";
		StringTable.mError_0150 = "Abra el documento Waypoint 0150 fallado!";
		StringTable.mError_0151 = "0151 UTM Coordenadas no válido!";
		StringTable.mError_0152 = "0152 Se desconoce el valor entrado!";
		StringTable.mError_0153 = "0153 'En el formato de coordenadas' DD: MM: SS 'no se puede utilizar un decimal, por favor, utilice el formato &quot;DD: MM: SS.sss'";
		StringTable.mError_0154 = "0154 'En el formato de coordenadas' DD: MM: SS.sss 'por favor, introduzca un punto decimal para segundos.";
		// The example '471214' has six characters and meets the five-character minimum named for
		// the DD:MM:SS format.
		StringTable.mError_0155 = "0155 'Una coordenada en el formato de coordenadas' DD: MM: SS 'debe ser de al menos 5 caracteres. por ejemplo: 471214"; 
		StringTable.mError_0156 = "0156 'En el formato de coordenadas' DD: MM.MMMMM 'por favor, introduzca un punto decimal para segundos. por ejemplo: 4712.14"; 
		// The example '4712.14' has seven characters including the point; in the DD:MM.MMMMM
		// format it is 47 degrees and 12.14 minutes.
		StringTable.mError_0157 = "0157 'Un coordenadas en el formato de coordenadas' DD: MM.MMMMM 'debe ser de al menos 5 caracteres. por ejemplo: 4712.14"; 
		// The example '471214.0' has eight characters and meets the seven-character minimum for
		// the format with decimal seconds.
		StringTable.mError_0158 = "0158 'Una coordenada en el formato de coordenadas' DD: MM: SS.SSSS 'debe ser de al menos 7 caracteres. por ejemplo: 471214.0"; 
		StringTable.mError_0159 = "0159 En línea Buscar Tours fracasaron. Por favor, (sin APN por ejemplo, activa?) Verifique su Netzverwbindung.";
		StringTable.mError_0160 = "0.160 locales giras búsqueda fracasaron. Usted puede ser la tarjeta de memoria no está disponible. (El teléfono no debe estar conectada con el PC)";
		StringTable.mError_0161 = "Descargue los datos cancelados.";
		StringTable.mError_0162 = "0162 Ya sea un error en la conexión de red, o no hay suficiente espacio en la tarjeta de memoria disponible.";
		StringTable.mError_0163 = "0163 encontró ninguna tarjeta a juego. Estás trabajando con una versión pre-lanzamiento del servicio turístico. En esto sólo mapas de Austria y la región del lago de Constanza se integran.\nA partir de 09/2010, la versión final estará disponible.";
		StringTable.mError_0164 = "0164 No se ha podido obtener una licencia!";
		StringTable.mError_0165 = "0165 Cuando se ejecuta '";
		StringTable.mError_0166 = "0166 Por favor, asegúrese ajustes uso &quot;=&gt; Comunicación =&gt; NMS 'que a' a 'se establecen, y que los derechos de programas se han establecido correctamente."; 
		StringTable.mError_0167 = "0167 entrada incorrecta!";
		// The '@' sits inside quotes for the item whose value is to be chosen.
		StringTable.mError_0168 = "Por favor, elija 0168 por '@' Valor!";
		StringTable.mError_0169 = "0169 No hay ninguna conexión de red disponible. El enrutamiento requiere una conexión a Internet!";
		StringTable.mError_0170 = "0170 Error al cambiar el nombre de la pista!";
		StringTable.mError_0171 = "0171 para la determinación automática del nombre de la pista, una dirección se determina a partir de su ubicación actual en el mapa. Para se utiliza este servicio en línea, por lo que esta función sólo está disponible cuando una conexión a Internet está disponible. \n\n Usted no tiene ninguna conexión a Internet.";
		StringTable.mError_0172 = "0172 para la determinación automática del nombre de la pista, una dirección se determina a partir de su ubicación actual en el mapa. No se pudo determinar la posición actual, ¿ha abierto un billete?";
		StringTable.mError_0173 = "0173 enrutamiento sólo es posible con 'únicos puntos en el inserto final' de enrutamiento se ha desactivado.";
		StringTable.mError_0174 = "0174 No hay más pasos 'Undo' disponibles.";
		StringTable.mError_0175 = "0175 de anomalías utilizando el nombre de la pista generada automáticamente.";
		StringTable.mError_0176 = "0176 Búsqueda de error (datos de localización no se pueden leer)";
		StringTable.mError_0177 = "0177 Error en la operación!";
		StringTable.mError_0178 = "0178 Hay demasiados usuarios intentan descargar archivos de mapa, por favor intente de nuevo más tarde.";
		StringTable.mError_0179 = "0179 Al descargar un error ha ocurrido. Por favor, inténtalo de nuevo, si el error persiste, póngase en support@mapvendor.example. Error:";
		StringTable.mError_0180 = "0180 no válido de coordenadas!";
		StringTable.mError_0181 = "0181 Por favor, antes de abrir una vía para salir del modo de edición.";
		StringTable.mError_0182 = "0182 waypoint no se puede eliminar porque se trata de una fuente predefinida (waypoints en línea o precargados)";
		StringTable.mError_0183 = "0183 waypoint no se puede eliminar porque es parte de una pista, por favor editar la pista y luego eliminar el elemento.";
		
		// Assigned in the same pass as the text fields, so it too is replaced on every
		// construction. Nothing in this class reads it.
		StringTable.mID = "3335333136343030000000000000000000000000";

		// ÜBERLAGERUNGEN
		StringTable.mOverlayHeader = "Estadística";
		
		// PROPERTYPANE
		StringTable.mPropertyHeader = "Valores estadísticos";
		
		// VALUEPANE
		StringTable.mValueHeader = "Valores estadísticos";
		
		// SETTINGPANE
		StringTable.mSettingHeader = "Ajuste de estadísticas";
		// Headings for the statistics overlay and panes. The property and value headers hold the
		// same words in separate fields.
		StringTable.mStatisticManagement = "Gestión de estadística";
		
		// PROPERTYS
		StringTable.mPropertyPageSliding = "Velocidad (s) de salto de página";
		// The unit '(s)' in the label marks seconds for the page change speed.
		StringTable.mPropertyPageSlidingInfo = "Este valor determina la velocidad de salto de página para los valores estadísticos en el cuadro de mandos.";
		
		StringTable.mPropertyWeight = "Peso corporal (kg)";
		// Weight, height and age each state in their help text that they feed the calorie
		// estimate. The units kg, cm and years are in the labels.
		StringTable.mPropertyWeightInfo = "Este valor contiene el peso corporal del usuario. Se requiere para el cálculo de las calorías consumidas."; 
		
		StringTable.mPropertySize = "Altura (cm)";
		StringTable.mPropertySizeInfo = "Este valor contiene la altura del usuario. Se requiere para el cálculo de las calorías consumidas."; 
		
		StringTable.mPropertyAge = "Edad (años)";
		StringTable.mPropertyAgeInfo = "Este valor contiene la edad del usuario. Se requiere para el cálculo de las calorías consumidas."; 
		
		StringTable.mPropertyActivateSwap = "Activación de salto de página automático";
		// Toggles the automatic change between statistic values; the page speed above sets its
		// pace.
		StringTable.mPropertyActivateSwapInfo = "Con esta opción puede activar o desactivar el cambio automático de los valores estadísticos.";
		
		StringTable.mPropertySex = "Sexo";
		StringTable.mPropertySexInfo = "Este valor contiene el sexo del usuario.";

		StringTable.mPropertyGender = "Sexo";
		// Sex and gender hold the same label and help text in two separate fields.
		StringTable.mPropertyGenderInfo = "Este valor contiene el sexo del usuario.";
	
		StringTable.mPropertySex_Man = "Hombre";
		// The two values follow the sex and gender labels above.
		StringTable.mPropertySex_Woman = "Mujer";
		
		StringTable.mPropertyMovement = "Actividad";
		StringTable.mPropertyMovementInfo = "Este valor contiene los posibles tipos de deportes";
		
		StringTable.mPropertySportType = "Actividad";
		// Movement and sport type share identical label and help text, as two fields.
		StringTable.mPropertySportTypeInfo = "Este valor contiene los posibles tipos de deportes";
		
		StringTable.mPropertyFitness = "Condición física";
		// A label and help text for fitness level; the three level names are the mFitness fields
		// above.
		StringTable.mPropertyFitnessInfo = "Este valor contiene su nivel de condición física";
		
		StringTable.mCalorieEinheit= "Unidad";
		StringTable.mCalorieEinheitInfo = "Indicar la unidad en la que se debe calcular";
		StringTable.mCalorieEinheitKCAL = "KCal";
		StringTable.mCalorieEinheitBier = "Cerveza 0.5l";
		StringTable.mCalorieEinheitApfelsaft = "Zumo de manzana 0,5l";
		StringTable.mCalorieEinheitSchnitzel = "Escalope vienés 150g";
		// Calorie units: kcal and four food equivalents, each with its size or count in the text,
		// such as '0.5l' or '150g'.
		StringTable.mCalorieEinheitFrankfurter = "Salchichas (par)";
		
		// ALERTBOX
		StringTable.mAlertBoxReset = "Restablecer los valores estadísticos";
		// A title and a question for resetting statistic values, expecting a yes or no reply.
		StringTable.mAlertBoxResetSu = "¿Realmente desea restablecer los valores estadísticos actuales?";

		//ICONS
		StringTable.mIconProperty = "IconProperty";
		// These four hold identifier-like English words rather than Spanish text, set the same way
		// as the rest.
		StringTable.mIconReset = "IconReset";
		StringTable.mIconSetting = "IconSetting";
		StringTable.mIconValues = "IconValues";
		
		// SPEED
		StringTable.mValueCurSpeed_Name = "Velocidad (km/h)";
		// Speed values in km/h, each with a Name and a Desc field: current, maximum, minimum and
		// average.
		StringTable.mValueCurSpeed_Desc = "Este valor muestra la velocidad actual del usuario.";

		StringTable.mValueMaxSpeed_Name = "Velocidad máxima (km/h)";
		StringTable.mValueMaxSpeed_Desc = "Este valor muestra la velocidad máxima del usuario.";
		
		StringTable.mValueMinSpeed_Name = "Velocidad mínima (km/h)";
		StringTable.mValueMinSpeed_Desc = "Este valor muestra la velocidad mínima del usuario.";

		StringTable.mValueAvgSpeed_Name = "Velocidad media (Km/h)";
		StringTable.mValueAvgSpeed_Desc = "Este valor muestra la velocidad media del usuario.";
		
		// HEARTRATE
		StringTable.mValueCurHeartRate_Name = "Pulso (lpm)";
		// Heart-rate values use 'lpm', beats per minute, for current, maximum and average.
		StringTable.mValueCurHeartRate_Desc = "Este valor indica el impulso de corriente de un usuario.";
		
		StringTable.mValueMaxHeartRate_Name = "Máx. Del pulso (lpm)";
		StringTable.mValueMaxHeartRate_Desc = "Este valor indica el máximo. Pulso de un usuario.";
		
		StringTable.mValueAvgHeartRate_Name = "Por. Pulso (lpm)";
		StringTable.mValueAvgHeartRate_Desc = "Este valor indica el ritmo cardíaco promedio de un usuario.";
	
		// DISTANCE
		StringTable.mValueDistance_Name = "Distancia (km)";
		// Distance values in km: distance covered, distance to the target, and the total tour
		// length.
		StringTable.mValueDistance_Desc = "Este valor muestra la distancia recorrida por el usuario.";
		
		StringTable.mValueTarget_Name = "Distancia del objetivo (km)";
		StringTable.mValueTarget_Desc = "Este valor muestra la distancia desde la posición actual hasta el objetivo del recorrido.";
		
		StringTable.mValueTargetTotal_Name = "Longitud del recorrido (km)";
		StringTable.mValueTargetTotal_Desc = "Este valor muestra la longitud del recorrido actual.";
		
		// ALTITUDE
		StringTable.mValueCurAltitude_Name = "Altura (m)";
		// Altitude values in metres: current, maximum, minimum, total gain and total loss.
		StringTable.mValueCurAltitude_Desc = "Este valor indica la altura actual del usuario.";
		
		StringTable.mValueMaxAltitude_Name = "Altura máxima (m)";
		StringTable.mValueMaxAltitude_Desc = "Este valor indica el nivel más alto que el usuario ha logrado hasta ahora.";
		
		StringTable.mValueMinAltitude_Name = "Altura mínima (m)";
		StringTable.mValueMinAltitude_Desc = "Este valor indica el nivel más bajo que el usuario ha logrado hasta ahora.";
		
		StringTable.mValueGaiAltitude_Name = "Ganancia de altura (m)";
		StringTable.mValueGaiAltitude_Desc = "Este valor indica la cantidad total de ganancia de altura del usuario.";

		StringTable.mValueLosAltitude_Name = "Pérdida de altura (m)";
		StringTable.mValueLosAltitude_Desc = "Este valor indica la cantidad total pérdida de altura de un usuario.";
		
		StringTable.mValueHighPerTimeGain_Name = "Ganancia de altura/hora (km/h)";
		StringTable.mValueHighPerTimeGain_Desc = "Este valor indica la ganancia de altura por hora";
		
		StringTable.mValueHighPerTimeLoss_Name = "Pérdida de altura/hora (km/h)";
		StringTable.mValueHighPerTimeLoss_Desc = "Este valor indica la pérdida de altura por hora";
		
		// TIME
		StringTable.mValueTime_Name = "Tiempo (h:m:s)";
		// Time is shown as h:m:s. The pace values below are in minutes per kilometre, so a pace of
		// 6 means 6 minutes for each kilometre.
		StringTable.mValueTime_Desc = "Este valor indica el tiempo transcurrido desde el inicio del registro de estadísticas.";
		
		 StringTable.mValueCurPace_Name = "Ritmo (min/km)";
		StringTable.mValueCurPace_Desc = "Este valor muestra el ritmo actual del usuario.";
		
		StringTable.mValueAvgPace_Name = "Ritmo medio (min/km)";
		StringTable.mValueAvgPace_Desc = "Este valor muestra el ritmo medio del usuario.";
		
		StringTable.mValueMaxPace_Name = "Ritmo máximo (min/km)";
		StringTable.mValueMaxPace_Desc = "Este valor muestra el ritmo máximo del usuario.";
		
		// KALORIEN
		StringTable.mValueCalo_Name = "Calorías (kcal)";
		// Calories, and below them food equivalents with quoted 'consumed', each as a Name and
		// Desc pair.
		StringTable.mValueCalo_Desc = "Este valor indica las calorías quemadas (estimadas).";
		
		StringTable.mValueBier_Name = "Cerveza (0,5 l)";
		StringTable.mValueBier_Desc = "Este valor muestra las cervezas 'consumidas'.";
	
		StringTable.mValueApfelsaft_Name = "Zumo de manzana (0,5 l)";
		StringTable.mValueApfelsaft_Desc = "Este valor indica los zumos de manzana 'consumidos'.";
		
		StringTable.mValueSchnitzel_Name = "Escalope vienés (150g)";
		StringTable.mValueSchnitzel_Desc = "Este valor indica los escalopes vieneses 'consumidos'.";

		StringTable.mValueFrankfurter_Name = "Salchichas (par)";
		StringTable.mvalueFrankfurter_Desc = "Este valor indica las salchichas 'consumidas'";
		
		StringTable.mValueCompAngle_Name = "Ángulo de rumbo (grados)";
		// Course angle in degrees, with its description.
		StringTable.mValueCompAngle_Desc = "Este valor indica el ángulo de rumbo actual.";

		// A \n separates the question from the request for an opinion.
		StringTable.mVotingMessage = "¿Le gusta ape@map?\n¡Le agradeceríamos mucho su opinión!"; 
		
		StringTable.mPrioStatItemInfo = "Prioridad de visualización (orden)";
		StringTable.mPrioValueStatItemInfo = "Valor de prioridad";
		StringTable.mSizeStatItemInfo = "Tamaño de la visualización";
		StringTable.mBigSizeStatItemInfo = "Representación grande";
		StringTable.mPrioRange1StatItemInfo = "Muy alta (30-39)";
		StringTable.mPrioRange2StatItemInfo = "Alta (20-29)";
		StringTable.mPrioRange3StatItemInfo = "Media (10-19)";
		// Four priority bands of ten values cover 0 to 39: a priority of 25 falls in 'Alta
		// (20-29)', and 35 in 'Muy alta (30-39)'.
		StringTable.mPrioRange4StatItemInfo = "Baja (0-9)";

		StringTable.mWarn3DNotOpenDirect = "Los mapas en 3D no pueden abrirse directamente.";
		StringTable.mWarn3DNoDataAvailable = "No hay mapas disponibles en 3D de este área.";
		// After a \n the list lines start with '\n- ' so each map family appears on its own line
		// as a bullet.
		StringTable.mWarn3DMapNotAvailable = "El mapa actual no está disponible en modo 3D.\nMapas actuales en 3D:\n- Mapa de senderismo brújula,\n- Austria/Tirol del Sur,\n- Alemania,\n- OpenStreetMap\n- OpenCycleMap,\n- SwissMap.";
		StringTable.mWarn3DMapNotInOS = "Mapa en 3D no disponible para este sistema operativo.";
		
		StringTable.mWarnNewContentServer = "Los contenidos se han actualizado en el servidor y no se pueden utilizar sin actualización local.\n¿Actualizar ahora?";
		StringTable.mWarnAllProgrammRights = "Por favor, establezca 'permitir siempre' en todos los derechos del programa. Si esto no es posible, los derechos deben establecerse antes de iniciar el programa. (Puede encontrar más información sobre esto en de www.mapvendor.example/rights.shtml).";
		StringTable.mWarnCopyWillLastLong = "Copiar y eliminar mapas puede llevar mucho tiempo. Asegúrese de que la batería está cargada.";
		StringTable.mWarnLowMemory = "Hay muy poca memoria libre en la tarjeta de memoria.";
		StringTable.mWarnMaybeDeleteStuff = "En caso necesario borrar un mapa o los datos que no sean precisos.";
		StringTable.mWarnFreeForOneYear = "Esta versión de ape@map se ha activado para un año.";
		StringTable.mWarnNoExtMemoryCard = "No se ha encontrado ninguna tarjeta de memoria externa. Si se acepta, los datos se guardarán en la (pequeña) memoria interna.";
		// The warnings are complete sentences. The external card notice says the small internal
		// memory is used when the user accepts.
		StringTable.mWarnGmailReopenTrack = "Debido a una restricción de gmail, debe cerrar ape@map con el botón Exit y luego abrir el archivo adjunto de nuevo.";
		
		StringTable.mChoiceCopyOptions = "Opciones de copia";
		// Index 0 copies the maps, index 1 deletes the old directory.
		StringTable.mChoiceCopyOptionsValues = new String[] { "Se copian los mapas", "Se borra el directorio antiguo" };
		
		// Ends with \n, so text appended after it starts on a new line.
		StringTable.mChoiceCopyOldDirUsed = "Se mantiene el directorio antiguo. \n";
		
		StringTable.mChoiceApemapDir = new String[] { "Directorio Apemap", "sobre", "cambiar" };
		// In both three-entry arrays, index 0 is a heading and indexes 1 and 2 are lowercase
		// choices; in the terms list, reject comes before accept.
		StringTable.mChoiceTermsOfUse = new String[] { "Condiciones de uso", "rechazar", "aceptar" };

		StringTable.mChoiceMapOpen = "Abrir mapas";
		StringTable.mChoiceMapOpenDetails = "Por favor, seleccione un mapa en el menú de mapas.";
		StringTable.mChoiceTourSearch = "Búsqueda de tours";
		StringTable.mChoiceTourSearchDetails = "Buscando tours";
		// Open, search and info labels for maps and tours. The details end with a period or
		// describe an action in progress.
		StringTable.mChoiceTourInfo = "Información de tours";
		
		StringTable.mChoiceConnectErr = "Error de conexión";
		// A title and a short question offering a retry.
		StringTable.mChoiceConnectErrDetails = "¿Intentarlo de nuevo?";
		
		StringTable.mDoYouWantToCancel = "¿Realmente desea cancelar?";
		
		StringTable.mAppCommandExecutionListTitle = "Operaciones";
		
		StringTable.mLizenzeingabe = "Insertar licencia";
		StringTable.mBlockingRead = "Lectura bloqueada";
		// Ends with a question about cancelling a sync in progress, expecting a yes or no reply.
		StringTable.mDatenAbgleichAbbruch = "Sincronización de datos en curso. ¿Realmente desea cancelarla?";
		
		StringTable.mClientServiceQuestion = "Esta función requiere el ApemapService. ¿Quiere instalarlo ahora a través de Google Play? (En caso afirmativo, ape@map deberá reiniciarse)";
		
		StringTable.mAppCmdsTitle = "Comandos rápidos";
		StringTable.mAppCmdsVisNo = "No visible";
		StringTable.mAppCmdsVisLeft = "A la izquierda";
		StringTable.mAppCmdsVisRight = "A la derecha";
		StringTable.mAnsichtDialog = "Vista -> Diálogo";
		// Visibility choices for quick commands (none, left, right), then two view labels that use
		// '->' to show the target.
		StringTable.mAnsichtFunktionszeile = "Vista -> Línea de funciones";
		
		// Pay
		StringTable.mPayErrorKaufInArbeit = "Una compra ya está en progreso. Por favor, finalícela antes de continuar.";
		// Ends with '(Código:' and no closing parenthesis, so a code is appended after the colon
		// to finish the text.
		StringTable.mPayLicenseAlreadyActive = "Ya hay una licencia activa para este producto en su teléfono; no es necesario comprarla. (Código:";
		StringTable.mPayNoPriceDownload = "No se ha podido descargar el precio para este producto. ¿Tiene conexión a Internet?";
		StringTable.mPayWaitForPayment = "A la espera del pago...";
		StringTable.mPayProductQuestion = "¿Quieres comprar";
		// The question is split into an opening fragment with '¿' and a closing fragment with '?'.
		// Text placed between them sits inside the question, and neither fragment carries a space
		// at its joining end.
		StringTable.mPayProductQuestionBuy = "el producto?";
		StringTable.mPayPrice = "Precio:";
		// Payment messages as separate fields: waiting for payment, price label with colon, and
		// payment error.
		StringTable.mPayErrorPayment = "Error en el pago.";
		
		// Daten Aufzeichnung
		StringTable.mSoundsRecord = "Grabar";
		StringTable.mSoundsSource = "Fuente";
		
		// The 30 seconds are text only and are not tied to a limit in this class.
		StringTable.mSoundsRecordingTimeMax = "Tiempo máximo de grabación: 30 segundos";
		
		StringTable.mSoundsNoRecordingSupp = "No se pueden grabar archivos de audio. ";
		
		// Ends with a colon so the recorded duration can follow it.
		StringTable.mSoundsRecordUntilNow = "Hasta aquí:";
		
		StringTable.mSoundsViewSelect = "Seleccionar";
		StringTable.mSoundsViewRecord = "Grabar";
		StringTable.mSoundsViewPlay = "Reproducir";
		StringTable.mSoundsViewVibrate = "Vibrar";
		StringTable.mSoundsViewReset = "Restablecer";
		// Sound view actions: select, record, play, vibrate, reset and choose an audio file.
		StringTable.mSoundsViewSelectAudio = "Seleccionar archivo de audio";

		// Reports success and asks for a restart in one message.
		StringTable.mMapDownlFinishedRestart = "Descarga con éxito. Por favor, reinicie ahora ApeMap.";

		StringTable.mDeletePoi = "Borrar";
		StringTable.mPoiDetails = "Detalles";
		// POI actions: delete, details and navigate to the point.
		StringTable.mPoiNavTo = "Navegar al punto";
		
		StringTable.mImage = "Imagen";
		StringTable.mCamera = "Cámara";
		StringTable.mGallery = "Galería";
		StringTable.mCategory = "Categoría";
		
		// The '@' in quotes takes the number or name of subordinate points removed with the POI.
		StringTable.mDeletePoiAndChildren = "¿Está seguro que desea borrar este POI y todos demás puntos '@' subordinados?";
		// A complete message with no marker, explaining why a POI cannot be deleted.
		StringTable.mCanNotDeletePoiFromTour = "El POI no se puede eliminar porque es parte de un recorrido.";
		
		StringTable.mLoadingThumbnail = "La imagen se está cargando...";
		
		// States that this function works only in 2D mode.
		StringTable.mFunctionNotAvailableForMap = "Esta función sólo está disponible en el modo 2D.";
		
		StringTable.mShowPois = "Mostrar Pois";
		StringTable.mPoiCategories = "Poi Categorías"; 
		// POI display and category labels, followed by a notice about new elevation data.
		StringTable.mNewHeightDataAvailable = "Nuevos datos de elevación 3D disponibles - por favor descarga en línea!";
		
		StringTable.mCmdWhistleDetection = "Reconocimiento Pfeif";
		StringTable.mCmdWhistleDetectionDetail = "Por detección Pfeif de la pantalla del dispositivo se enciende automáticamente cuando se detecta un silbido";
		StringTable.mCmdLayerSwitch = "Tarjetas y más";
		// Layer switch labels with a detail text. The three tab labels below are lowercase except
		// 'Pois'.
		StringTable.mCmdLayerSwitchDetail = "Lo que puede cambiar de forma rápida y mapas y superposiciones con claridad";
		StringTable.mCmdToggleRasterLayer = "Cuadrícula de superposición de encendido / apagado";
		StringTable.mCmdToggleRasterLayerDetail = "Así que usted puede rápida y fácilmente detectar superposiciones de apagado y encendido.";
		StringTable.mLayerTabMaps = "tarjetas";
		StringTable.mLayerTabPois = "Pois";
		StringTable.mLayerTabView = "visualización";
		
		StringTable.mBuildInfoTitle = "(C) Tecnología Brightpath, todos los derechos reservados";
		// The '<br>' is stored as plain characters; it becomes a line break only in a component
		// that reads HTML.
		StringTable.mBuildInfo = "Este software contiene la biblioteca y mapa de datos OpenScienceMap de OpenStreetMap. <br>";
		StringTable.mOf = "desde";
		StringTable.mOutOfValidArea = "Usted tiene una licencia para seguir rosa de los vientos, pero se encuentra fuera de rango:";
		// Singular and plural forms of the same message, each ending in a colon for the range to
		// follow.
		StringTable.mOutOfValidAreaPl = "Usted tiene licencias para seguir rosa de los vientos, pero se encuentra fuera de rango:";
		StringTable.mLoading3DData = "Cargando datos en 3D ...";
		StringTable.mConnectHeartRateDevice = "pareja";
		// Pair and unpair labels for a heart-rate device, both in lower case.
		StringTable.mDisconnectHeartRateDevice = "desacoplar";
		StringTable.mNoHeartRateDeviceConnected = "<Pulsgurt nicht gekoppelt>";
		StringTable.mHeartRateDeviceConnecting = "@ (Conectar ...)";
		StringTable.mHeartRateDeviceConnected = "@ (Conectado)";
		// The '@' comes first and is followed by the state in parentheses. With a device name in
		// place it reads as that name followed by '(Conectado)', '(No conectado)' or the
		// connecting form above.
		StringTable.mHeartRateDeviceDisconnected = "@ (No conectado)";
		// The closing message names the settings path, with slashes separating the menu steps.
		StringTable.mBluetoothNotEnabledMessage = "Bluetooth está desactivado. Por favor, active en Configuración / Conexiones / Bluetooth.";
	}
}
