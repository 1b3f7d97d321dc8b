/*
 * Fills the static text fields of StringTable with Korean user-interface strings, all from one
 * constructor, so building an instance is what switches the shared table to these values. Nothing
 * is kept in the instance; every statement writes a StringTable field, in source order. Most
 * fields receive a String literal. Choice lists receive new String arrays, and their index order
 * has to line up with the options they label. The text carries its own formatting as written: \n
 * line breaks, <br> tags, HTML entities such as &lt; and &gt;, zero-width space escapes and @
 * characters.
 */
package shared.onyx.lang;

/**
 * Holds no fields and defines only its constructor, so the object is of no use once built; its
 * effect is the set of values left in StringTable. Constructing it again writes the same literals
 * again and replaces every array field with a new array of equal contents.
 */
public class StringTableImpl_KO
   {
	/**
	 * Runs a flat sequence of assignments with no branches, loops or method calls, and takes no
	 * arguments. Three locals near the end let several header fields share one string; every other
	 * value is spelled out in place. The String literals are interned constants, so repeated runs
	 * store the same objects. The arrays are created anew on every run.
	 */
	public StringTableImpl_KO()
	   {
		// The @ here sits inside a quoted product name with spaces around it; many other strings
		// write the same name as 원숭이 @지도 or 원숭이 @ 맵. Such an @ is plain text. It differs from the
		// lone quoted '@' in strings like mDeleteFileQuestion, which stands where a file name
		// belongs. Counting @ characters alone therefore does not tell how many values a string
		// expects.
		StringTable.m3D_ApemapProRequired = "3D 뷰에 필요한 '프로 원숭이 @ 맵'입니다.";
		StringTable.m3D_MapLicenseRequired = "현재 카드에 대한 라이센스가 필요합니다.";

		// mLanguage holds the two-letter code in Latin capitals, and mLanguageName holds the
		// language's own name in Hangul. They are set side by side, so after this constructor runs
		// they describe the same table.
		StringTable.mLanguage = "KO";
		StringTable.mLanguageName = "한국어";
		// The loading text ends in a space and an ellipsis. mMapCanvas_Loading further down holds
		// identical text in a separate field, so editing one leaves the other unchanged.
		StringTable.mLoading = "로드 중 ...";
		StringTable.mRepeat = "반복";

		StringTable.mApeMapInfos = "원숭이 @지도 정보";
		StringTable.mCancel = "중단";
		// mOk keeps the Latin letters OK rather than a Korean word, while mYes and mNo below are
		// single Korean words. mNo has the same text as mNavNo and mNavNo_Desc in the navigation
		// section.
		StringTable.mOk = "OK";
		StringTable.mYes = "예";
		StringTable.mNo = "아니";
		StringTable.mLater = "후";
		StringTable.mInformation = "정보";
		StringTable.mError = "오류";

		StringTable.mSelect = "선택";
		// The search prompt breaks its line with \n and puts the expected wait in parentheses.
		// Many other strings break lines with <br> instead, and mExitDuringTrackRecording uses
		// both in one string. Whatever displays these texts receives raw newlines and raw tags
		// side by side.
		StringTable.mSearchGps = "GPS 장치를 검색\n(약. 30 초)";
		StringTable.mNoGpsFound = "어떤 GpsReader를 찾을 수 없습니다!";
		StringTable.mNoGpsSelected = "어떤 GpsReader이 선택되지!";
		// The message ends with the label 오류 and a colon after a line break, and nothing follows.
		// The error detail itself is not part of this string.
		StringTable.mGpsSearchFailed = "검색 GPS 장치는 실패!\n오류 :";
		// A two-entry choice list with 한 at index 0 and 의 at index 1. The same words occur in
		// other arrays in other positions. mMapCanvas_MapRotationValues lists 의 first and 한
		// second. mPropTrackNavigation puts 한 first, 의 last and a third option between. A word's
		// index is therefore fixed per array, not across the table.
		StringTable.mBooleanChoices = new String[] { "한", "의" };
		StringTable.mConfirm = "제출";
		StringTable.mPropertyReset = "당신은 정말이 속성을 다시 설정 하시겠습니까?";
		StringTable.mPropertyExit = "이 변경 사항은 다시 부팅해야합니다!";
		// Two <br> tags in a row separate the notice from the closing question. The overwrite
		// questions and several error texts use the same pattern. The question mark ends the
		// string, so the whole text reads as a yes/no prompt.
		StringTable.mPropertyRequiresRestart = "원숭이 @지도를 다시 시작할 때 설정에서 수정이 적용됩니다. <br><br> 원숭이 @ 맵은 이제 그만?";

		StringTable.mEdit = "편집";
		StringTable.mReset = "재설정";
		StringTable.mExit = "출구";
		StringTable.mExitDetail = "종료 원숭이 @지도";
		StringTable.mBack = "백";
		// The undo label is a single '<' written as the HTML entity &lt;, in the same escaped
		// style as the <br> tags and &gt; arrows used elsewhere in this table.
		StringTable.mUndo = "&lt;";
		// The demo notice writes the product name in Latin letters rather than the Hangul-and-@
		// form used elsewhere, so it contains no @. mDemoRemainingDuration and mDemoUnlock below
		// are short labels for the same demo state.
		StringTable.mDemoInfo = "Apemap 현재 데모 모드에 따라서, 현재의지도가 표시된다.";
		StringTable.mDemoRemainingDuration = "데모-기간";
		StringTable.mDemoUnlock = "이제 잠금 해제?";
		// This warning combines both line-break styles: \n splits its first sentences, and
		// <br><br> comes before the closing question. Its @ characters appear unquoted inside
		// running text, so none of them sits in the quoted '@' form used elsewhere for inserted
		// names.
		StringTable.mExitDuringTrackRecording = "그것은 단지 하나의 트랙을 기록한다.\n당신이지도 @ 흉내 경우 중단 된 기록을 완료하고 다시지도 @ 스타 테스트를 흉내 경우에만 다시 시작했다. <br><br> 어쨌든 종료?";
		StringTable.mSaveEmptyTrack = "트랙이 비어 있습니다";

		StringTable.mClose = "가까운";
		StringTable.mProperties = "설정";
		StringTable.mPropertiesDetail = "라이선스 방식 번호에서 설정을 입력";
		StringTable.mProperty = "재산";
		StringTable.mOpen = "열린";
		StringTable.mSave = "저장";
		StringTable.mDelete = "삭제";
		StringTable.mWaiting = "기다립니다 ...";
		StringTable.mImportant = "중요";
		StringTable.mCreateDirectory = "새 폴더";
		StringTable.mRename = "이름 바꾸기";
		StringTable.mCopy = "복사";
		StringTable.mCut = "잘라";
		StringTable.mPaste = "삽입";
		// mSendFile and mSend hold identical text but are separate fields, so rewording one action
		// does not carry over to the other.
		StringTable.mSendFile = "보내기";
		StringTable.mSend = "보내기";

		StringTable.mLicenseS = "표준 버전";
		StringTable.mLicenseV = "풀 버전";

		StringTable.mApemapDir = "선택지도 디렉토리";
		StringTable.mSearchResult = "검색 결과";
		StringTable.mSearchResultDetail = "letze 검색 결과, 지역 검색 또는 투어 검색 표시";
		StringTable.mSearchTerm = "기간";
		StringTable.mPCHelp = "PC / 도움말";
		StringTable.mPCHelpDetail = "PC에 연결 도움말";

		StringTable.mHelp = "도와주세요";
		StringTable.mAttention = "주의";
		StringTable.mIgnore = "무시";
		StringTable.mHint = "참고 :";

		StringTable.mMemoryCard = "메모리 카드";

		StringTable.mDestinationPoint = "대상 포인트";
		// Ends with a space and a colon, so the distance value has to come after it.
		// mDestinationPoint just above is the plain title without a colon.
		StringTable.mDestinationPointIn = "거리 :";
		StringTable.mZoom = "줌";

		StringTable.mGpsConnection = "GPS 연결";
		StringTable.mDifficulty = "어려움";
		StringTable.mAroundCircle = "둘레";
		StringTable.mNoAroundCircle = "어떤 검색 반경 없음";
		StringTable.mAroundPoint = "반경 검색을위한지도 포인트";
		StringTable.mSortAbout = "정렬";
		StringTable.mOffline = "오프라인";
		StringTable.mSportsType = "스포츠";
		StringTable.mSearchForSatellits = "위성 검색 ...";
		StringTable.mWithNetwork = "네트워크와";
		StringTable.mWithoutNetwork = "힘없이";
		StringTable.mDistance = "거리";
		StringTable.mSearchHasStarted = "검색 시작 ...";
		StringTable.mLoadTour = "로드 투어 ...";
		StringTable.mLoadTrack = "트랙을로드 ...";
		// mGoto and mNavigateTo further down both hold 로 이동. That text begins with the particle 로,
		// so it reads as the tail of a phrase whose destination comes first.
		StringTable.mGoto = "로 이동";
		// The kilometre abbreviation stays in Latin letters. This matches the unit suffixes in
		// mDifficulty5km through mDifficulty100km and the km and m values in the waypoint choice
		// lists.
		StringTable.mKilometerShort = "km";



		StringTable.mPreloadHint = "저장 카드, 원하는 카드의 오른쪽에있는 화살표를 클릭 한 다음 '카드를 소환'하세요 선택";
		StringTable.mOnlineHelp = "온라인 도움말";

		StringTable.mClearNotUsedMaps = "(이 시간이 좀 걸릴 수 있습니다) 지금 사용 아니 온라인 카드를 삭제하지?";
		StringTable.mTop50MapsNoPreload = "TOP50 카드는 오프라인 저장하지 지원합니다.";

		StringTable.mGoogleMapsNoPreload = "Google지도는 오프라인 저장하지 지원합니다.";
		StringTable.m3DMapsNoPreload = "3D 카드 지원 오프라인 저장할 수 없습니다.";
		StringTable.mMapNotOpened = "지도를 열 수 없습니다";
		StringTable.mTypeMapLicense = "로열티지도";
		StringTable.mTypeMapOnline = "온라인지도";
		StringTable.mTypeMapOnline3D = "온라인 3D지도";
		StringTable.mMapSize = "크기";
		StringTable.mMapSizeWorldwide = "크기 세계";
		StringTable.mMapGroup = "카드 그룹";
		StringTable.mHeightData = "높이 데이터";
		StringTable.mMore = "더 많이 ...";
		StringTable.mShow = "디스플레이";

		StringTable.mAsTarget = "목표점으로서";
		StringTable.mNavigateTo = "로 이동";

		StringTable.mNavStart = "시작하기";
		// The tour start text begins with a comma and a space, so on its own it is a sentence
		// fragment. mNavStart just above carries the standalone start label.
		StringTable.mNavStartTour = ", 관광 안내를 시작합니다";
		StringTable.mNavEnd = "끝";
		StringTable.mLoadMapPart = "충전 카드";

		StringTable.mPeakfinder = "3D 정상 회담 뷰 파인더";
		StringTable.mPeakfinderDetail = "일부 8 움직임 나침반을 보정 한 후 수직으로 전화를 잡아주세요!";
		StringTable.mActivate = "잠금 해제";

		StringTable.mCustomersBought = "손님은 아래의 상품도 구입하셨습니다";
		StringTable.mProducts = "제품";
		StringTable.mLoadProductInfo = "제품 정보로드 중 ...";
		StringTable.mReactivateProduct = "복원";
		StringTable.mActivateProduct = "활성화";
		StringTable.mProductDetails = "세부";
		StringTable.mLicenseValidUntil = "라이센스 유효 할 때까지 :";
		StringTable.mLocationData = "위치 데이터";
		StringTable.mLocationDataDetails = "데이터베이스 / 액세스 위치 데이터";
		StringTable.mFreeMaps = "무료지도";
		StringTable.mLicMaps = "라이센스 카드";
		StringTable.mVtMaps = "벡터지도";
		StringTable.mPxMaps = "픽셀지도";
		StringTable.mOnlineMaps = "온라인지도";
		StringTable.mLoadOnlineMaps = "온라인지도로드";
		StringTable.mNoLicenseForMap = "이 카드에 대한 라이센스가 없습니다.";
		StringTable.mNoApemapProForMap = "원숭이 @ 맵 프로에 대한 라이센스가 없습니다.";
		StringTable.mLowMemForMap = "이 카드를위한 메모리가 부족합니다!";
		StringTable.mIsNoCompleted = "지도는 완전하지 않습니다!";

		// Starts with a <br> tag, so the text opens on a new line wherever it lands. It ends with
		// a colon, before the list that comes after it.
		StringTable.mContainedOfflineMaps = "<br> 오프라인지도 포함 :";
		StringTable.mFileName = "파일 이름";
		StringTable.mContinue = "그 이상의";
		StringTable.mMapStartupInfoTMobile = "T - 모바일 AustrianMap 액션\n당신은 '@'로 할 수있는이 카드는 무료 사용";
		StringTable.mMapStartupInfoTelering = "Telering AustrianMap 액션\n이 카드는 @로 자유롭게 사용할 수 있습니다.";

		StringTable.mSearchCoordinates = "검색 좌표";
		StringTable.mSearchCoordinatesDetails = "세계 좌표의 수동 입력";
		StringTable.mSortAscending = "오름차순";
		StringTable.mSortDescending = "내림차순";
		StringTable.mSortByName = "이름으로";
		StringTable.mSortByDate = "날짜";

		// Product transactions

		StringTable.mProductTransaction = "거래";
		StringTable.mProductTransactions = "업무";
		StringTable.mProductTransSuccess = "성공적으로 복원";
		StringTable.mProductTransNoSuccess = "복원되지";

		StringTable.mProdcutYouHaveALicense = "당신은 당신의 코드를 라이센스를 가지고 있습니까 :";

		StringTable.mProdcutPrice = "율";
		StringTable.mProdcutButtonBuy = "매수";
		StringTable.mProdcutButtonMoreInfo = "더 많은 정보";
		StringTable.mProdcutPriceNotAvailable = "사용할 수 없음";
		StringTable.mProductPaymentInProgress = "구매는 현재 개발 중에, 시작하기 전에 구입을 닫아 주시기 바랍니다!";

		// Maps

		StringTable.mProduct_SwissMap_NW = "SwissMap 북서";
		// Each map product has a short name field and an _Info field holding the scale. The Swiss
		// and Austrian entries write the scale as 1 : 25,000 or 1 : 50,000 with a comma. The
		// Corsica and Tuscany entries below write 1 : 50.000 with a dot. These figures are text
		// only, and nothing here parses them.
		StringTable.mProduct_SwissMap_NW_Info = "하이킹지도 스위스 1 : 25,000 (노스 웨스트)";
		StringTable.mProduct_SwissMap_NE = "SwissMap 동북";
		StringTable.mProduct_SwissMap_NE_Info = "하이킹지도 스위스 1 : 25,000 (동북)";
		StringTable.mProduct_SwissMap_SE = "SwissMap 동남";
		StringTable.mProduct_SwissMap_SE_Info = "하이킹지도 스위스 1 : 25,000 (동남)";
		StringTable.mProduct_SwissMap_SW = "SwissMap 사우스 웨스트";
		StringTable.mProduct_SwissMap_SW_Info = "하이킹지도 스위스 1 : 25,000 (남서)";

		StringTable.mProduct_AustrianMap = "AustrianMap";
		StringTable.mProduct_AustrianMap_TMobile = "AustrianMap T - 모바일";
		StringTable.mProduct_AustrianMap_Info = "하이킹지도 오스트리아 1 : 50,000";

		StringTable.mProduct_KompassKorsika = "코르시카";
		StringTable.mProduct_KompassKorsika_Info = "하이킹지도 코르시카 1 : 50.000";

		StringTable.mProduct_KompassToscana = "투스카니";
		StringTable.mProduct_KompassToscana_Info = "하이킹지도 토스카 1 : 50.000";

		StringTable.mProduct_KompassMadeira = "마데이라";
		StringTable.mProduct_KompassMadeira_Info = "하이킹지도 마데이라 1 : 50,000";

		// Shadow calculator

		StringTable.mDay = "일";
		StringTable.mMonth = "월";
		StringTable.mShadowtime = "그림자 시간";
		StringTable.mShadowCalc = "그림자";

		// The two sync hints, one per platform, share their first sentence and differ only in how
		// the second line names the phone's connection-sharing feature. A wording change to the
		// shared sentence has to be made in both.
		StringTable.mFileSyncInfo_iPhone = "PC의 원숭이 @ 맵 데스크탑을 시작하십시오.\nPC와 휴대 전화는 무선 랜 또는 서로 '개인 핫스팟'을 통해 연결된 경우 데이터 동기화에만 작동합니다.";
		StringTable.mFileSyncInfo_Android = "PC의 원숭이 @ 맵 데스크탑을 시작하십시오.\nPC와 휴대 전화가 서로 와이파이 또는 '테 더링'을 통해 연결된 경우 데이터 동기화에만 작동합니다.";
		StringTable.mFileDialog_SrcEqDst = "원본 및 대상 파일을 삽입 할 수, 동일하지 않습니다!";

		// Preloader
		StringTable.mPreloaderNoAvailableMem = "너무 적은 사용 가능한 메모리!";
		StringTable.mPreloaderAvailableMem = "사용 가능한 메모리 :";
		StringTable.mPreloaderSelectedMapsAvailable = "이미 선택한 카드";
		StringTable.mPreloaderSelectedMapsLoaded = "선정로드 맵 erfolreich";
		StringTable.mPreloaderSelectedMapsDeleted = "삭제 된지도";
		StringTable.mPreloaderCanceled = "지도 다운로드는 불완전한 데이터 지금 삭제 될, 취소? <br><br> (NO 나중에 fortzgesetzt 다운로드 할 수있는 경우)";

		// GPS permission
		StringTable.mGpsNotPossibleTitle = "참고";
		StringTable.mGpsNotPossibleSystem = "제발 시스템 설정에서\nGPS를 활성화!";
		StringTable.mGpsNotPossibleForApp = "시스템에 원숭이 @ 맵의 설정은 GPS 허가를 이용하세요!";
		StringTable.mGpsNotPossibleError = "당신의 위치는 확인할 수 없습니다.\n아이폰 / 아이 패드에, 그것은 GPS를 켤 때, 네트워크 연결을 사용할 필요가있다. 비행기 모드가 활성화되지 않습니다.";
		// The settings path arrows are written as =&gt; entities, not as a literal '>'.
		StringTable.mGpsNotPossibleBackground = "'백그라운드 새로 고침'원숭이 @ 맵이 배경에 있거나 자동 잠금 휴대 전화를 고정 할 때 트랙 녹음이 중단, 사용할 수 없습니다. (설정을 참조 =&gt; 일반 =&gt; 백그라운드 새로 고침)";

		// File Browser

		StringTable.mFileDlgTitel = "탐색기";
		StringTable.mQuestion = "문제";
		// The file name goes between the single quotes as '@'. mOverwriteFileQuestion and
		// mTrackDlg_Overwrite use the same quoted '@' pattern, and both add <br><br> before their
		// question.
		StringTable.mDeleteFileQuestion = "원 '@'정말 삭제 하시겠습니까?";
		StringTable.mDirectoryCreationTitel = "디렉토리 만들기";
		StringTable.mDirectoryCreationName = "이름";
		StringTable.mOverwriteFileQuestion = "파일 '@'이미 존재! <br><br> 그것을 덮어 쓰기?";
		StringTable.mRenameTitle = "이름 바꾸기";
		StringTable.mRenameName = "새 이름";

		// Web license stuff

		StringTable.mWebLicenseInfo_ActivateProducts = "다음 제품을 사용 : @";
		// Four of the six web-licence lines end with a single @ after a colon. This success text
		// and mWebLicenseInfo_NoProducts carry none: the first stops at its colon and the second
		// at an exclamation mark.
		StringTable.mWebLicenseInfo_ActivateSuccess = "성공적으로 수입 :";
		StringTable.mWebLicenseInfo_NoProducts = "어떤 제품을 선택하지!";
		StringTable.mWebLicenseInfo_ActivationCount = "활성 장치의 개수 :의 @";
		StringTable.mWebLicenseInfo_ActivationEndDate = "새 장치에 활성화 : @";
		StringTable.mWebLicenseInfo_YourCode = "Lizencode : @";

		// Properties

		StringTable.mPropertiesGen = "일반적으로";
		StringTable.mPropertiesMap = "카드";
		StringTable.mPropertiesTrack = "선로";
		StringTable.mPropertiesGPS = "GPS";
		StringTable.mPropertiesCom = "통신";
		StringTable.mPropertiesAll = "모든 설정";
		StringTable.mPropertiesPlugins = "플러그인";
		StringTable.mPropertiesGui = "디스플레이";
		StringTable.mPropertiesProfilSave = "프로파일 저장";
		StringTable.mPropertiesProfilLoad = "로드 프로필";
		StringTable.mPropertiesWholeDisplay = "전체 화면";
		StringTable.mPropertiesProfilLoadInfo = "프로필 성공적으로로드!\n새로운 변경 사항을 적용 할 수 있도록 원숭이 @ 맵을 만드십시오!";
		StringTable.mPropertiesProfilSaveInfo = "성공적으로 저장 프로필 :";
		StringTable.mPermissionsInfo = "이 기능은 '원숭이 @지도 프로'이 필요합니다. <br><br> 지금 잠금 해제?";

		// Three lines joined by \n, with the product name quoted on the middle line and a
		// parenthesised pointer to further information on the last.
		StringTable.mVollversionInfoZoom = "당신이 필요로하는 수준의 확대를 보려면\n'원숭이 @지도 프로'\n(www.vendor.example 아래 이에 대한 자세한).";
		StringTable.mMissingMapLicense = "이 카드의 경우는 라이센스가 필요합니다.";
		StringTable.mVersionInfo = "버전 정보";

		StringTable.mGpsReaderInfo = "마지막으로 성공적으로 사용 GPS 장치를 저장합니다!\n재설정해야하는 경우가 속성은 새로운 GPS 장치, 다음 연결을 원했다.";
		StringTable.mGpsSearchInfo = "검색 GPS 장치 ...";
		StringTable.mGpsConnectFailed = "GPS 연결 실패";

		// The validation messages that follow are short fragments, several ending in an
		// exclamation mark. mNotANumber adds a parenthesised question about the decimal separator.
		StringTable.mMapInvalidDescriptors = "잘못된 (R) Mapdescriptor (들)을 발견!";
		StringTable.mNotFound = "찾을 수 없습니다";
		StringTable.mNotAWholeNumber = "정수는 아니다";
		StringTable.mNotANumber = "숫자가 아니다! (잘못된 소수 구분?)";
		StringTable.mMapGpsPosOutOfMap = "지도 외부 GPS 위치!";
		StringTable.mPropGpsSource = "GPS 소스";
		StringTable.mPropGpsSourceInfo = "연결을 GPS 지정이 사용되어야한다.";
		// The second GPS source list repeats the first list's two entries and appends a third
		// device entry. Indices 0 and 1 therefore name the same sources in both arrays, and only
		// mPropGpsSourceValues2 has an index 2. All of these entries are Latin identifiers rather
		// than translated words.
		StringTable.mPropGpsSourceValues = new String[]	{ "GPS", "Bluetooth_GPS" };
		StringTable.mPropGpsSourceValues2 = new String[] 	{ "GPS", "Bluetooth_GPS", "HGE-100" };

		StringTable.mPropDisplayOrientation = "화면 방향";
		StringTable.mPropDisplayOrientationInfo = "'높은'또는 '봤'형식의 디스플레이를 사용할지 여부를 지정합니다. 이동 전화의 위치를\u200b\u200b '센서'에서 자동 정렬을 조정한다.";
		// Three orientation choices whose texts equal mPropDisplayOrient_Portait,
		// mPropDisplayOrient_Land and mPropDisplayOrient_Sensor further down, in that order. The
		// info text above quotes the choices as '높은' and '봤'. The second of those is not the
		// array's 가로의.
		StringTable.mPropDisplayOrientationValues = new String[] { "높은", "가로의", "감지기" };
		StringTable.mPropAGpsAllowed = "A-GPS 지원";
		StringTable.mPropAGpsAllowedInfo = "A-GPS를 지원한다는 것이 가능한 경우, 현재 위치의 검색, 인터넷 접속을 확립 가속화하는 것이다. 이것은 특정 상황에서 서비스 요금제에 따라 비용이 발생할 수 있습니다.";
		StringTable.mPropLocalDist = "지역 Distanzberechung";
		StringTable.mPropLocalDistInfo = "모바일 OS 또는 펌웨어의 거리의 잘못된 계산을위한 해결 방법";
		StringTable.mPropTrackPrePath = "트랙 발가락";
		StringTable.mPropTrackPrePathInfo = "온 / 오프 Trackvorspur을 켜";

		// Three choices, with the parenthesised (십자선) at index 1. The description assigned two
		// statements later quotes '(십자선)' with the same characters, which ties that help text to
		// the middle entry.
		StringTable.mPropTrackNavigation = new String[] { "한", "(십자선)", "의" };
		StringTable.mPropTrackNavigationArrow = "트랙 탐색 화살표";
		StringTable.mPropTrackNavigationArrowInfo = "'A'는 때 트랙을 열고 현재 위치 대신 '트랙 탐색 화살표'의 십자선의, 트랙 근처에있는 경우 나타납니다. '(십자선)'으로도 표시 '트랙 탐색 화살표'입니다.";

		StringTable.mPropUseCompass = "사용 나침반";
		StringTable.mPropUseCompassInfo = "활성화되면 곧장 이동하지 않을 경우, 휴대 전화의 자기 나침반이 사용됩니다. 당신은 나침반의 방향이 대신 녹색 표시등이 깜박의 파란색 화살표 때 자기 나침반을 사용하는 것으로 알고 있습니다.";
		StringTable.mPropPerspective = "관점보기";
		// Two perspective choices kept as Latin labels: index 0 is 3D and index 1 is 2.5D.
		StringTable.mPropPerspectiveValues = new String[] { "3D", "2.5D" };
		StringTable.mPropCache = "3D지도 캐시";
		StringTable.mPropCacheDetail = "3D 카드로 전환하는 것은 매우 빠르고";
		// The permitted range 50-200 and the percent sign are written into the label text. Nothing
		// in this constructor checks a value against that range.
		StringTable.mPropHeightFactor = "%의 신장 인자 (50-200)";
		StringTable.mPropHeightFactorDetails = "따라서, 산의 높이가 변경 가능 인위적";
		StringTable.mProp3DBeta = "3D 베타";
		StringTable.mProp3DBetaDetails = "(약한) 휴대폰에 대한 3D의 잠금을 해제합니다. 기능은 응용 프로그램의 충돌이 발생할 수 있습니다 보장 할 수 없습니다.";
		StringTable.mPropShadowDist = "그림자 거리를 감소";
		StringTable.mPropShadowDistDetails = "높은 렌더링 성능을 감소 그림자 거리";
		// The survey and navigation frame-rate labels are two fields, but both share the single
		// detail text mPropFPS3dDetails assigned between them.
		StringTable.mPropFPS3dNormal = "프레임 / 초 (설문 조사)";
		StringTable.mPropFPS3dDetails = "프레임 번호 / 초 더 나은 배터리 성능 감소 될 수있다";
		StringTable.mPropFPS3dNavigation = "프레임 / 초 (탐색)";
		StringTable.mPropClearLicenses = "전화 라이센스에서 삭제";
		StringTable.mInfoLicenses = "투어 카드를 활성화하지 않고 만 소환됩니다. 그런 다음 다시 다운로드하지 않고 나중에 활성화 할 수 있습니다. 상세한지도는 활성화 후 가능하다.";
		StringTable.mPropDisplayLight = "시간 조명";
		StringTable.mPropDisplayLightInfo = "'A'는 화면의 백라이트 활성화되면 긴 원숭이 @ 맵은 전경에서와 같이. 그러나, 이것은 상당히 배터리 소모를 증가시킨다.";
		// Three light levels: a word at index 0, then 50 % and 100 % at indices 1 and 2, each with
		// a space before the percent sign.
		StringTable.mPropDisplayLightLevels = new String[] { "의", "50 %", "100 %" };
		StringTable.mPropWidgetHeight = "기능 바의 높이";
		StringTable.mPropWidgetHeightInfo = "함수 바의 높이 (1/4 또는 1/3)로 표시 상대적인 높이를 지정한다.";
		// Index 0 reads one third of the display and index 1 one quarter. The info text on the
		// previous line names the fractions in the order 1/4, then 1/3.
		StringTable.mPropWidgetHeightLevels = new String[] { "디스플레이의 1/3", "디스플레이의 1/4" };
		StringTable.mPropCoordinateFormat = "좌표 형식";
		StringTable.mPropCoordinateFormatInfo = "기본 GPS 좌표의 표시 형식을 좌표로 설정합니다.";
		StringTable.mPropAltAdjustment = "높이 보정";
		StringTable.mPropAltAdjustmentInfo = "이 값은 GPS 높이에 의해 공급되는 값에 추가된다. 이것은 당신이 당신의 GPS의 높이 값의 영구적 인 편차를 보정 할 수 있습니다.";

		StringTable.mPropAltitudeSource = "높이 값을 결정";
		StringTable.mPropAltitudeSourceInfo = "높이 값을 결정하는 방법을 결정합니다. 'GPS'에서 GPS으로부터의 높이 값이 사용된다. '높이 모델'에서 고도 모델의 값을 사용합니다. '공기압'에서 높이 기압 고도계에 의해 결정된다.";
		StringTable.mPropAltitudeFilter = "높이 필터";
		StringTable.mPropAltitudeFilterInfo = "높이 값을 필터링하는 방법을 결정합니다. 아웃 라이어가 더 나은 수준의 작은 변화를 억제하는 동안 강력한 필터를 기록 더 이상 없습니다.";
		// The four altitude filter strengths are separate fields, not an array. They run from no
		// filter through light and strong to very strong, and the _Info text above describes the
		// trade-off between them.
		StringTable.mPropAltFilterNo = "어떤 필터가 없습니다";
		StringTable.mPropAltFilterEasy = "라이트 필터";
		StringTable.mPropAltFilterStrong = "강력한 필터";
		StringTable.mPropAltFilterVeryStrong = "매우 강한 필터";

		// The seconds and metres interval labels both contain the literal letters XX as part of
		// the Korean text. Their _Info texts describe the time rule and the distance rule
		// separately.
		StringTable.mPropTrackRecordIntervallSeconds = "트랙 포인트마다 XX 초";
		StringTable.mPropTrackRecordIntervallSecondsInfo = "없는 경우 이전 '추적 점마다 XX 미터'거리 설정 값을 초과 한 경우 다음 트랙 포인트는,이 기간에 적어도 기록된다.";
		StringTable.mPropTrackRecordIntervallMeters = "트랙 포인트마다 XX 미터";
		StringTable.mPropTrackRecordIntervallMetersInfo = "거리의 차이가 달성되면 다음 트랙 포인트는 최근에 기록된다";
		StringTable.mPropTrackAutosavePoints = "자동 저장 간격을";
		StringTable.mPropTrackAutosavePointsInfo = "트랙은 다시 한 번 여기에서 설정 한 숫자는 새로운 트랙 포인트 자동으로 저장에 도달한다.";
		StringTable.mPropAutoTrackLength = "포인트 트랙 길이";
		StringTable.mPropAutoTrackLengthInfo = "더 나은 방향의 경우,지도에서 운동의 마지막 부분은, 당신은 단지 표시 추적하지 않습니다 기록됩니다. 원숭이에서 @지도 추적이라고합니다. 트랙은 기록 된 점이 최대 수를 포함합니다. 동일한 기준 / 파라미터 추적 점의 기록 중에 트랙 로그에서와 같이 적용된다.";

		StringTable.mPropAutoTrackMode = "쇼 트랙";
		StringTable.mPropAutoTrackModeInfo = "'트랙'(용어 '트랙'에 대한 설명을 표시 할 수있는 조건을 지정하면 재산 '포인트 트랙 길이'의 도움말에서 찾을 수 있습니다.";
		// Three display modes for the recent-track line, the last being 항상. The _Info text before
		// it sends the reader to the property 포인트 트랙 길이, which is the exact label stored in
		// mPropAutoTrackLength. Renaming that label would leave this reference pointing at text
		// that no longer appears.
		StringTable.mPropAutoTrackMode_Modes = new String[] { "어머 놀랬다", "더 트랙의 경우", "항상" };

		StringTable.mPropGpsAutoPosition = "자동 위치";
		StringTable.mPropGpsAutoPositionInfo = "활성, 그것은 16 초 동안 활성화 될 때, 사용자 상호 작용없이 십자선과 현재 위치와지도를 실\u200b\u200b시.";
		StringTable.mPropInfoPaneShowPosition = "헤더의 위치 정보";
		StringTable.mPropInfoPaneShowPositionInfo = "그런 식으로 당신은 쉽게 정보 라인의 현재 위치를 확인할 수 있습니다.";
		StringTable.mPropTrackFilter = "트랙 필터";
		StringTable.mPropTrackFilterInfo = "트랙을 녹음 할 때 필터는 잘못된 점을 제거합니다. 가난한 GPS와 디바이스는 너무 많은 포인트로 이어질 수의 경우는 필터를 사용하지 않도록 설정하는 것이 유용 할 수 있도록, 삭제됩니다.";

		StringTable.mPropTrackStart = "새로운 StartTrack를 사용하여";
		StringTable.mPropTrackStartInfo = "닫을 때 시작에서 만든 새로운 트랙, Aufzeichnug에서 트랙이었다";
		StringTable.mPropCentralPoint = "센터";
		StringTable.mPropCentralPointInfo = "현재 위치의 지점에 대한 모드를 설정한다.";
		StringTable.mPropDirectionPointer = "방향 지시등";
		StringTable.mPropDirectionPointerInfo = "고정 된 방향 포인터 모드를 (오렌지가 중간에 화살표)을 설정합니다.";
		StringTable.mPropCompass = "방향 지시등 (나침반)";
		StringTable.mPropCompassInfo = "나침반 방향 표시기 모드 (나침반 원에 오렌지 삼각형 화살표)를 설정합니다.";
		// mPropAltAdjusment and the earlier mPropAltAdjustment hold the same text 높이 보정. Their
		// names differ by one letter, and they are separate fields.
		StringTable.mPropAltAdjusment = "높이 보정";
		StringTable.mPropUseNMS = "NMS를 사용하여";
		StringTable.mPropUseNMSInfo = "NMS는 (N) avigation (M) essage (S) 템의 약어입니다. 이것은 공간 좌표를 포함하는 SMS 메시지이다. 그래서 간단한 메시지가 전송 누군가가 전달하도록 위치로 위치 등으로 수신 할 수 있습니다.";
		StringTable.mPropUsePIM = "자신의 연락처를 사용하여";
		StringTable.mPropUsePIMInfo = "그런 식으로 당신은 당신의 목록에서 NMS를 선택할 수있는받는 사람을 선택할 수있는 가능성을 가지고있다.";
		StringTable.mPropSyncPIM = "내 연락처를 동기화";
		StringTable.mPropSyncPIMInfo = "연락처에 액세스하는 일부 휴대 전화는 매우 느립니다. 이 경우, 연락처 원숭이 @지도 읽기 감각과 빠른 액세스에 캐시한다. 데이터는 휴대 전화와 암호화 된 형태로 저장됩니다.";
		StringTable.mPropMinItemHeight = "메뉴 항목 최소 높이";
		StringTable.mPropMinItemHeightInfo = "Mindeshöhe에게 개별 메뉴 항목을 결정합니다. 텍스트가 포함되어있는 요소는 요소의 높이를 증가시키는 것이 유용 할 수있는 소자를 가압 쉽게 항상 적어도 크다.";
		StringTable.mPropDisplayOrient = "화면 방향";
		// These three single strings repeat, in order, the entries of
		// mPropDisplayOrientationValues, so the orientation words exist both as an array and as
		// individual fields.
		StringTable.mPropDisplayOrient_Portait = "높은";
		StringTable.mPropDisplayOrient_Land = "가로의";
		StringTable.mPropDisplayOrient_Sensor = "감지기";
		StringTable.mPropCurItemBold = "Akt.Menu 요소 지방";
		StringTable.mPropCurItemBoldInfo = "현재 메뉴 아이템 텍스트의 'A'는 굵은 폰트로 표시되어있는 경우.";
		StringTable.mPropTrackPenSize = "트랙 선 두께";
		StringTable.mPropTrackPenSizeInfo = "트랙 (트랙) 표현에 대한 선 두께.";
		StringTable.mPropNavigationPointerSize = "포인터 크기";
		StringTable.mPropNavigationPointerSizeInfo = "탐색 화살표의 크기.";
		StringTable.mPropNavigationPointSize = "센터의 크기";
		StringTable.mPropNavigationPointSizeInfo = "센터의 크기.";
		StringTable.mPropNavigationPoiSize = "Poigrösse";
		StringTable.mPropNavigationPoiSizeInfo = "관심 장소의 크기.";
		// The mPropInfo strings are short comma-separated summaries of a settings group, most
		// ending in an ellipsis. mPropInfoStatistic lists the personal values that the statistics
		// properties further down ask for: size, gender, age and weight.
		StringTable.mPropInfoMap = "표현, 방향 표시, 카드 교체, ...";
		StringTable.mPropInfoTrack = "표현, 거리, 트랙, 저장, 탐색 포인터, 신호, ...";
		StringTable.mPropInfoWayPoints = "검색 반경, Wegpunktdistanz";
		StringTable.mPropInfoGPS = "GPS 소스 (내부, 블루투스), 고도 보정, A-GPS, ...";
		StringTable.mPropInfo3D = "3D지도보기 캐시";
		StringTable.mPropInfoPath = "작업 디렉토리의 경로";
		StringTable.mPropInfoNavMsg = "네비게이션 메시지, ...";
		StringTable.mPropInfoSounds = "사용 된 사운드 설정";
		StringTable.mPropInfoDisplay = "화면 방향, 조명, 색상, ...";
		StringTable.mPropInfoStatistic = "크기, 성별, 연령, 체중, ...";

		StringTable.mPropStatisticCaloriesTitle = "개인 정보";

		// Combo box properties

		StringTable.mPropTrackPenSizeOptions = new String[] { "폭이 좁은", "표준", "두꺼운", "아주 두꺼운" };
		// Among the three size option arrays, 표준 sits at index 1 in the pen and POI lists but at
		// index 0 in this point list. The same index therefore selects a different size in each
		// array.
		StringTable.mPropTrackPointSizeOptions = new String[] { "표준", "큰", "매우 큰" };
		StringTable.mPropPoiSizeOptions = new String[] { "페티", "표준", "큰" };

		// RGB color properties

		StringTable.mPropTrackColor = "트랙 색상";
		StringTable.mPropTrackColorInfo = "색상은지도에 현재 열려있는 트랙으로 그려집니다.";
		StringTable.mPropCourseColor = "코스 색상";
		StringTable.mPropCourseColorInfo = "코스 색 화살표를 사용하여 설명한다.";
		// mPropSpurColor shares the label 트랙 색상 with mPropTrackColor. Only the _Info texts tell
		// the two color settings apart: one is for the opened track and one for the recorded one.
		StringTable.mPropSpurColor = "트랙 색상";
		StringTable.mPropSpurColorInfo = "트랙이나 당신이 기록 된 트랙 색상은지도에 표시됩니다.";
		StringTable.mPropPointColor = "위치 포인트 컬러";
		StringTable.mPropPointColorInfo = "색상은지도 펑크의 중심에 그려집니다.";
		StringTable.mPropNavigationPointerColor = "포인터 색상";
		StringTable.mPropNavigationPointerColorInfo = "Navigatonszeiger의 색상.";

		// Tones

		StringTable.mPropWhistle = "디스플레이 활성화 파이프";
		StringTable.mPropWhistleInfo = "Pfeif 명령의 디스플레이는 eingesaltet 설정됩니다.";
		StringTable.mWhistleDetectionOn = "Pfeif 감지가 켜져.";

		// Maps switching

		StringTable.mPropMapNext = "자동차, 카드 교체";
		StringTable.mPropMapNextInfo = "국경에서 현재 카드에 도달하면 카드의 자동 변경을 리드하고 다른 카드는이 지역을 커버하는, 사용할 수 있습니다.";

		// GPS deactivations

		StringTable.mPropGpsDeactBack = "배경 비활성화 GPS에서";
		StringTable.mPropGpsDeactBackInfo = "당신이 배경으로 잠금을 해제지도 @ 흉내 때 '가, GPS가 꺼져있는 경우와 마찬가지로 긴 트랙은 기록되지 않거나 통계가 실행되지 않습니다. 따라서, 소비 전력이 감소되지만은 원숭이 @ 맵이 전면에 가지고 있으면, 현재 위치를 다시 사용할 때까지 몇 초가 소요 일으킬 수있다.";

		// NMEA log

		StringTable.mPropNmeaLog = "GPS를 로깅";
		StringTable.mPropNmeaLogInfo = "GPS 오류의 오류 분석을 위해 사용됩니다. GPS를 제공하는 모든 데이터는 'nmea.log'파일에 기록.";

		// Sounds

		StringTable.SoundViewTitle = "소리";
		// The sound entries use field names without the m prefix, in Name and Description pairs
		// for each event. SoundRecordStart and SoundRecordStop carry the same words as mStart and
		// mStop and as mTrackRecording_RecordStart and mTrackRecording_RecordStop further down.
		StringTable.SoundGpsSignalAvailableName ="GPS를 사용할 수 신호";
		StringTable.SoundGpsSignalAvailableDescription ="플레이 GPS 신호를 사용할 수있을 때 (심지어 일시적 중단 후)";
		StringTable.SoundGpsSignalLostName ="분실 된 GPS 신호";
		StringTable.SoundGpsSignalLostDescription ="GPS 신호를 사용할 수없는 경우 재생됩니다.";
		StringTable.SoundTrackLostName ="분실 트랙";
		StringTable.SoundTrackLostDescription ="당신이 너무 멀리 앞서 트랙의 삭제 한 때에 재생됩니다. (트랙에서 '널'을 설정을 참조하십시오)";
		StringTable.SoundNmsReceivedName ="수신 NMS";
		StringTable.SoundNmsReceivedDescription ="새 NMS를받을 때 재생됩니다.";
		StringTable.SoundRecordStart ="시작하기";
		StringTable.SoundRecordStop ="정지";

		// Generic messages

		StringTable.mCoordinateItemTitel = "좌표 입력을";
		// Each color name is its own field. mColorMenu among them holds the word for menu rather
		// than a color.
		StringTable.mColorMagenta = "마젠타";
		StringTable.mColorRed = "빨간";
		StringTable.mColorBlue = "푸른";
		StringTable.mColorGreen = "녹색";
		StringTable.mColorYellow = "황색";
		StringTable.mColorOrange = "오렌지";
		StringTable.mColorBlack = "검정";
		StringTable.mColorWhite = "화이트";
		StringTable.mColorTuerkis = "터키석";
		StringTable.mColorTuerkisLight = "밝은 청록색";
		StringTable.mColorYellowGreen = "노란색 녹색";
		StringTable.mColorLila = "퍼플";
		StringTable.mColorDarkBlue = "다크 블루";
		StringTable.mColorMenu = "메뉴";

		StringTable.mColorSelectionTitle = "색상을 선택";
		StringTable.mColorComposeTitle = "색상을 정의";
		StringTable.mColorCurrent = "현재 색";
		StringTable.mColorName = "색상 이름";
		StringTable.mColorNewName = "새 색상";

		StringTable.mInfoPaneLine1 = "정보 라인 (1)";
		StringTable.mInfoPaneLine2 = "정보 라인 (2)";
		StringTable.mInfoNoSat = "위성 검색 ...";
		StringTable.mInfoNoSatPermanent = "GPS는 휴대 전화에 사용할 수 없습니다.";

		StringTable.mTrackSavedInfo = "트랙 녹음이 끝났다.\n로 저장 추적";
		StringTable.mTrackNameAutoTitle = "선택 트랙 이름";
		StringTable.mTrackNameInfoDefault = "만 일";
		StringTable.mTrackNameInfoAddress = "독특한 순간지도 위치 현재 주소";
		StringTable.mTrackNameInfoAddressWithDate = "날짜 + 현재 주소";

		StringTable.mCmdMaps = "카드";
		StringTable.mCmdGps = "GPS";
		StringTable.mCmdGpsDetail = "온 / 오프, 고급 GPS 상태 정보에 GPS";

		StringTable.mCmdTracks = "트랙 관리";
		StringTable.mCmdDest = "설정 목표 지점";
		StringTable.mCmdDestDetail = "목적지 지점으로지도상의 현재 위치를 설정";
		StringTable.mCmdClearDest = "대상을 삭제";
		StringTable.mCmdClearDestDetail = "지난 법률 엔드 포인트를 제거합니다";

		StringTable.mCmdSearch = "지역 검색";
		StringTable.mCmdSearchDetail = "자신의 이름 다음에 장소를 검색 할 수 있습니다. 이 중 하나를 온라인으로 수행 할 수 있습니다 (NET)뿐만 아니라 로컬 위치 데이터베이스가 다운로드 한 오프라인으로.";

		StringTable.mCmdSearchOptions = "검색 옵션";
		StringTable.mCmdNavMsgs = "NMS 관리";
		StringTable.mCmdNavMsgsDetail = "NMS 및 관리 템플릿";
		StringTable.mCmdOpenTrack = "오픈 트랙";
		StringTable.mCmdOpenTrackDetail = "기존 트랙을 엽니 다.";
		StringTable.mCmdCloseTrack = "전체 트랙";
		StringTable.mCmdCloseTrackDetail = "현재 열려있는 트랙을 닫습니다.";
		StringTable.mCmdNavToCoord = "네비게이션 조정";
		StringTable.mCmdNavToCoordDetail = "이 좌표 입력 할 수 있고, 이는 다음 목표 지점으로 설정된다.";
		StringTable.mCmdSearchTour = "검색 경로";

		StringTable.mCmdCloseMap = "전도";
		StringTable.mCmdAbout = "원숭이 @지도 소개";


		StringTable.mCmdEditTrack = "편집 트랙";
		StringTable.mCmdEditTrackDetail = "기존 트랙에 대한 그리기 모드를 시작합니다.";
		StringTable.mCmdClearLicenses = "라이센스 삭제";
		StringTable.mCmdSpurReset = "트랙을 재설정";
		StringTable.mCmdRecordTrack = "실적";
		StringTable.mCmdRecordTrackDetail = "실적 창 (상단 절반 화면)에 바로 점프";
		StringTable.mCmdContinueTrack = "계속 또는 이전 트랙";
		StringTable.mCmdStepTrack = "ON / OFF 선택";

		StringTable.mCmdAddPoint = "웨이 포인트 추가";
		StringTable.mCmdAddPointInfo = "새로운 웨이 포인트를 추가";

		StringTable.mCmdSendLog = "오류 파일 보내기";
		StringTable.mCmdLoadMaps = "로드 카드";
		StringTable.mCmdHistory = "과정";

		StringTable.mCmdHistoryDetail = "최근 위치, 노선, 위치 검색";
		StringTable.mCmdHistoryDelete = "전체 과정을 삭제";
		StringTable.mCmdSucheErweitert = "고급 검색";
		StringTable.mCmdSucheLokal = "로컬 검색 (네트워크 제외)";
		StringTable.mCmdNavigateToStart = "시작 지점으로 이동";
		StringTable.mCmdPreload = "저장";

		StringTable.mMyWaypoints = "내 웨이 포인트";
		StringTable.mPoiCategory_Waypoint = "웨이 포인트";
		StringTable.mPoiCategory_Navpoint = "탐색 점";
		StringTable.mPoiCategory_Camera = "카메라";
		StringTable.mPoiCategory_Peak = "상단";
		StringTable.mPoiCategory_AlpineHut = "오두막";
		StringTable.mPoiCategory_Capital = "자본";
		// mPoiCategory_City and mPoiCategory_Town both hold 도시, so these two categories show the
		// same label. Capital and Village have their own words.
		StringTable.mPoiCategory_City = "도시";
		StringTable.mPoiCategory_Town = "도시";
		StringTable.mPoiCategory_Village = "마을";
		StringTable.mPoiCategory_Parking = "주차장";
		StringTable.mPoiCategory_Restaurant = "레스토랑";
		StringTable.mPoiCategory_Fuel = "주유소";
		StringTable.mPoiCategory_Fastfood = "패스트 푸드";
		StringTable.mPoiCategory_Cafe = "커피 숍";
		StringTable.mPoiCategory_Hospital = "병원";
		StringTable.mPoiCategory_Pub = "선술집";
		StringTable.mPoiCategory_BusStation = "버스 정류장";
		StringTable.mPoiCategory_Toilets = "WC";
		StringTable.mPoiCategory_Atm = "ATM";
		StringTable.mPoiCategory_Bar = "바";
		StringTable.mPoiCategory_Theater = "극장";
		StringTable.mPoiCategory_Cinema = "영화";
		StringTable.mPoiCategory_Nightclub = "나이트 클럽";
		StringTable.mPoiCategory_Biergarten = "비어 가든";
		StringTable.mPoiCategory_IceCream = "아이스크림 팔러";
		StringTable.mPoiCategory_Taxi = "택시";

		// Map commands

		StringTable.mCmdMapScale = "Kartenvorskalierung";
		StringTable.mCmdKarteSpeichernTitle = "지도 / 장소 데이터를 다운로드";
		StringTable.mCmdAktualisieren = "업데이트";
		StringTable.mCmdKarteSpeichernGesamt = "카드를 저장 : 총";
		StringTable.mCmdKarteSpeichernGesamtDetail = "다운로드 미리 정의 된 큰지도 지역 (오스트리아, 1/4 독일)";

		StringTable.mCmdKarteSpeichern = "지도를 저장 : 지역";
		// The area limit appears here as 10,000 and again in mMapDownlTooLarge, with a different
		// unit word in each. The number is text in both places, so changing the limit means
		// editing both strings.
		StringTable.mCmdKarteSpeichernDetail = "현재 카드, 최대의 사용자 정의 영역을 다운로드합니다. 10,000m²";
		StringTable.mCmdKarteLoeschenArea = "지도 지우기 : 지역";
		StringTable.mCmdKarteLoeschenAreaDetail = "현재지도의 사용자 정의 영역을 삭제";
		StringTable.mCmdKarteLoeschen = "지우기지도";
		StringTable.mCmdCacheLoeschen = "캐시 지우기";
		StringTable.mCmdAddToGroup = "그룹에 추가";
		StringTable.mCmdRemoveFromGroup = "그룹에서 제거";
		StringTable.mCmdRemoveGroup = "그룹을 제거합니다";
		StringTable.mCmdRemoveAllGroups = "모든 그룹을 제거";

		StringTable.mCmdKarteTrackSpeichern = "지도를 저장 : 트랙";
		StringTable.mCmdKarteTrackSpeichernDetail = "현재 열려있는 트랙 주변의지도를 다운로드 할 수 있습니다.";

		StringTable.mCmdOrtsdatenSpeichern = "저장 위치 데이터";
		StringTable.mCmdOrtsdatenSpeichernDetail = "오프라인 지역 검색을위한 공간 데이터를 다운로드.";

		// CommandExecutor

		StringTable.mCmdGrpSonstige = "다른 명령";

		StringTable.mCmdGrpWegpunkt = "웨이 포인트 명령";
		StringTable.mCmdGrpWegpunktDetail = "웨이 포인트 작업";

		StringTable.mCmdGrpTrack = "트랙 명령";
		StringTable.mCmdGrpTrackDetail = "트랙 작업";

		StringTable.mCmdGrpSearch = "검색 명령";
		StringTable.mCmdGrp3D = "3D 명령";
		StringTable.mCmdGrpVTM = "벡터 명령";

		// mCmd3DOpsNormal and mCmdVTMOpsNormal both read 표준. Only their _Detail texts tell them
		// apart: one names the 3D map style and the other the card style.
		StringTable.mCmd3DOpsNormal = "표준";
		StringTable.mCmd3DOpsNormalDetail = "표준 3D지도 스타일";

		StringTable.mCmd3DOpsSteigung = "그라디언트";
		StringTable.mCmd3DOpsSteigungDetail = "색상 경사";

		StringTable.mCmd3DOpsSchatten = "그림자";
		StringTable.mCmd3DOpsSchattenDetail = "실시간 그림자";

		StringTable.mCmd3DOpsGipfel = "정상 회담 찾는 사람";
		StringTable.mCmd3DOpsGipfelDetail = "피크를 찾는보기";

		StringTable.mCmdVTMOpsNormal = "표준";
		StringTable.mCmdVTMOpsNormalDetail = "표준 카드 스타일";

		StringTable.mCmdVTMOpsHiking = "등산로";
		StringTable.mCmdVTMOpsHikingDetail = "색상 등산로";

		StringTable.mCmdVTMOpsStreet = "걷기와 자전거 노선";
		StringTable.mCmdVTMOpsStreetDetail = "색상 걷기와 자전거 노선";

		StringTable.mCmdVTMOpsOSMA = "OSMA";
		StringTable.mCmdVTMOpsOSMADetail = "OSMA 스타일";

		StringTable.mCmdMapOps2d = "2D보기";
		StringTable.mCmdMapOps3d = "3D보기";
		StringTable.mCmdMapOpsVtm = "거리보기";

		// Nms management
		StringTable.mNmsReceived = "수신 NMS";
		StringTable.mNmsNotAvailable = "연결을 사용할 수 없습니다!";

		// GPS management
		StringTable.mGpsManagementTitle = "GPS를 관리";
		StringTable.mGpsConnect = "연결";
		StringTable.mGpsConnectEmu = "연결 (에뮬)";
		StringTable.mGpsDisconnect = "별도의";
		StringTable.mGpsWatch = "보기 GPS 데이터";
		StringTable.mGpsSearch = "장치 검색";
		StringTable.mGpsCmdOnOff = "에 GPS / OFF를";
		StringTable.mGpsCmdOnOff_Info = "연결된 GPS 연결과 반대로 구분";

		// MapManagement
		StringTable.mOpenLastMap = "열기 최근지도";
		StringTable.mNoMapFound = "일치하는 카드를 찾을 수 없음";
		StringTable.mFileDoesNotExist = "파일을 찾을 수 없습니다";

		// GpsWatchDialog
		StringTable.mGpsDeviceSelect = "GPS 장치를 선택하십시오";
		// The latitude and longitude labels carry the letters (N) and (E) inside the text itself,
		// and the altitude label is a single word.
		StringTable.mGpsWatchLat = "폭 (N)";
		StringTable.mGpsWatchLon = "길이 (E)";
		StringTable.mGpsWatchAlt = "신장";

		// Properties
		StringTable.mPropNewValueTitel = "새 값";
		StringTable.mPropApplicationDir = "응용 프로그램 디렉터리";
		StringTable.mPropApplicationDirInfo = "응용 프로그램 디렉터리";

		// MEStarter

		StringTable.mStart = "시작하기";
		StringTable.mStop = "정지";

		StringTable.mPluginsDynamicallyActivated = "선택한 다음 플러그인 (들) :";
		StringTable.mCanceledByUser = "사용자에 의해 취소";

		// HeartRateMonitor
		StringTable.mHeartRateDependencyNotInstalled = "누락 된 종속성";
		StringTable.mHeartRateUnrecognized = "잘못된 버전, 아마도 업데이트 no\u200b\u200btwendg?";
		StringTable.mHeartRateUnkownError = "알 수없는 오류";
		StringTable.mHeartRateOtherError = "액세스 요청이 실패했습니다. 자세한 내용은 logcat을 확인합니다.";
		StringTable.mHeartRateChannelNotAvailable = "채널을 사용할 수 없습니다.";

		// The missing-dependency notice is split over three fields meant to be read in order. The
		// first says what is missing, the second what to install or update, and the third asks
		// about opening the store now.
		StringTable.mHeartRateDependencyNotInstalledInfo1 = "ANT +에 필요한 서비스가 없습니다.";
		StringTable.mHeartRateDependencyNotInstalledInfo2 = "ANT + 플러그인 서비스를 설치하거나 업데이트하십시오.";
		StringTable.mHeartRateDependencyNotInstalledInfo3 = "당신은 지금 설치 열려있는 '구글 플레이 스토어'를 하시겠습니까?";

		StringTable.mHeartRateDevices = "HR 장치";
		StringTable.mHeartRateBtLe_SearchForDevices = "장치 검색 중 ...";
		StringTable.mHeartRateBtLe_ErrorConnectGatt = "connectGatt 없음 결과";
		StringTable.mHeartRateBtLe_Disconnected = "연결이 끊어졌습니다.";
		StringTable.mHeartRateBtLe_NoHeartrateServiceFound  = "아니 심장 박동 서비스는 장치에서 찾을 수 없습니다.";
		StringTable.mHeartRateBtLe_ErrorDiscoverServices = "서비스에 액세스 할 수 없습니다.";

		StringTable.mHeartRatePlugin_Title = "심장 박동";
		StringTable.mHeartRatePlugin_Type = "유형";
		StringTable.mHeartRatePlugin_CurrentValue = "현재 값";

		StringTable.mOverlayPlugin_Title = "오버레이";
		StringTable.mOverlayPlugin_TitleDetail = "장애물 오버레이를 업데이트 관리";
		StringTable.mOverlayPlugin_UpdateOverlays = "업데이트 오버레이 ...";

		// MapCanvas

		StringTable.mMapCanvas_NetPos = "네트워크와 위치";
		StringTable.mMapCanvas_Loading = "로드 중 ...";
		StringTable.mMapCanvas_Connected = "GPS 연결";
		// The connected and disconnected texts both start with GPS. mMapCanvas_Connected has the
		// same text as mGpsConnection near the top.
		StringTable.mMapCanvas_Disconnected = "GPS는 격리";
		StringTable.mMapCanvas_MapReticle = "위치";
		StringTable.mMapCanvas_SendCurLoc = "이 위치 E 메일";
		StringTable.mMapCanvas_SendCurLocDetail = "SMS에 의해 현재 위치를 보내기";
		// Both arrow ends are entities (&lt;-&gt;), so the raw string is longer than what it
		// spells out.
		StringTable.mMapCanvas_MapTrack = "지도 &lt;-&gt; 트랙";
		StringTable.mMapCanvas_Sat = "토";
		StringTable.mMapCanvas_hideMenu = "메뉴를 종료";
		StringTable.mMapCanvas_selectMap = "줌";
		StringTable.mMapCanvas_DirectionPointer = "현재의 이동 방향의 포인터";
		StringTable.mMapCanvas_NoValidPosition = "가능한 배송 유효한 위치하지 않습니다!";
		StringTable.mMapCanvas_NoDefHelpCall = "도움 외침 만들기";
		StringTable.mMapCanvas_NoDefHelpCallDetail = "SMS를 통해 도움을 호출하기위한 템플릿 텍스트, Tel.Nr 만들기.";
		StringTable.mMapCanvas_Display = "디스플레이";
		StringTable.mMapCanvas_DisplayChangeSize = "차원이 변경된 표시,지도를 다시 시작 @ 흉내하십시오!";
		// Five pointer modes. Index 0 holds 의, the word that also opens several other choice lists
		// here, the middle three entries are graded words, and index 4 is 나침반.
		StringTable.mMapCanvas_DirectionPointerValues = new String[] { "의", "민감한", "부진한", "매우 느린", "나침반" };
		// mMapCanvas_CompassPointerValues and mMapCanvas_CentralPointValues hold equal contents in
		// separate arrays: 의, 한 and 깜박임, in that order.
		StringTable.mMapCanvas_CompassPointerValues = new String[] { "의", "한", "깜박임" };
		StringTable.mPropMapCanvasMapRotation = "지도를 회전";
		StringTable.mPropMapCanvasMapRotationInfo = "여부 및지도가 회전 어떤 각도에서 지정합니다.";
		StringTable.mMapCanvas_MapRotationValues = new String[] { "의", "한" };

		StringTable.mMapCanvas_CmdZoomInInfo = "줌 방향의 자\u200b\u200b세한 사항";
		StringTable.mMapCanvas_CmdZoomOutInfo = "줌 방향 개요";
		StringTable.mMapCanvas_CentralPointValues = new String[] { "의", "한", "깜박임" };
		StringTable.mMapCanvas_CmdMapOnfOff = "온 / 오프지도";
		StringTable.mMapCanvas_CmdMapOnfOffInfo = "열린지도와 그 반대를 닫습니다";
		StringTable.mMapCanvas_CmdSpurOnOff = "온 / 오프 추적";
		StringTable.mMapCanvas_CmdSpurOnOffInfo = "또는 후면에서 트랙을 표시합니다.";
		StringTable.mMapCanvas_CmdToggleReticle = "십자선 ON / OFF";
		StringTable.mMapCanvas_CmdToggleReticleInfo = "디스플레이 및에서 다시 십자선.";
		StringTable.mMapCanvas_CmdMapRotation = "회전지도";
		// The rotation help names 90 or 270 degrees. mMapCanvas_MapRotationValues, assigned
		// earlier in this block, has only two entries, 의 and 한.
		StringTable.mMapCanvas_CmdRotationInfo = "90 또는 270도지도를 회전합니다.";
		StringTable.mMapCanvas_CmdShowGpsInfo = "보기 GPS 정보";

		// MapList
		StringTable.mMapList_NoAvailableDB = "없음 위치 데이터를 사용할 수 있습니다!";
		StringTable.mMapList_Title = "카드를 선택";
		StringTable.mMapList_MapNoAvailable = "사용 가능한 티켓 없습니다";

		// MapDlg
		StringTable.mMapDlg_Title = "카드";
		StringTable.mMapDlg_ShowAtlas = "입력";
		StringTable.mMapDlg_Reload = "다시로드";
		// mMapDlg_Up holds the same text as mKeyAssign_Up in the key assignment section.
		StringTable.mMapDlg_Up = "라우 프";

		StringTable.mMapDownl = "다운로드";
		StringTable.mMapDownlFirst = "범위의 첫 번째 점을 선택합니다.";
		StringTable.mMapDownlSecond = "범위의 두 번째 점을 선택합니다.";
		StringTable.mMapDownlTooLarge = "다운로드 영역이 너무 커서 (최대 10,000 평방 킬로미터)!";
		StringTable.mMapDownlChange = "메뉴를 통해 지역이나 상점에 대한 포인트를 변경합니다.";
		StringTable.mMapDownlFinished = "성공적인 다운로드 :";
		StringTable.mMapDownlFinishedError = "다운로드 요약 :";
		StringTable.mMapDownlErrNoNetwork = "사용 가능한 네트워크 연결 없음";
		StringTable.mMapDownlErrNoNetworkMap = "오프라인 스토리지는 네트워크 카드 가능합니다";
		StringTable.mMapDownlNoTrack = "어떤 트랙은 오픈 없다!";
		// One string holds two kinds of @. A quoted '@' inside parentheses sits where the chosen
		// map's name fits, and an unquoted @ appears inside the app's name later in the sentence.
		StringTable.mMapDownlFirstSelectedVtMap = "그것은 이미 자유 원숭이 @ 맵 버전에서 선택한 벡터지도 ( '@')이다 (프로 버전으로, 모든 국가 사용할 수 있습니다)";
		StringTable.mMapDownlFirstVtMap = "국가가 먼저 벡터지도는 원숭이 @지도 무료 표준 버전에서와 같이 선출 (프로 버전으로, 모든 국가 사용할 수 있습니다)";
		StringTable.mMapDownlMapsOk = "타일\u200b\u200b 성공적으로로드되었습니다. <br>";
		StringTable.mMapDownlMapsExisted = "타일\u200b\u200b은 이미 구원을 받았습니다. <br>";
		StringTable.mMapDownlMapsErr = "타일\u200b\u200b로드 할 수 없습니다!";
		StringTable.mMapDeleteMapsErr = "지역의 타일이 삭제되었다!";
		StringTable.mMapLoadRuntimeErr = "잘못된 카드. 옵션 메뉴에서 카드를 새로 고치십시오!";

		// NMS dialog
		StringTable.mNmsDlg_Title = "NMS";
		StringTable.mNmsDlg_ShowMap = "그것은지도";
		StringTable.mNmsDlg_New = "새 템플릿";
		StringTable.mNmsDlg_DeleteAll = "모두 지우기";
		StringTable.mNmsDlg_Responsable = "요청 NMS";
		StringTable.mNmsDlg_SearchAddress = "검색 주소";
		StringTable.mNmsDlg_LoadContact = "연락처를 충전";
		StringTable.mNmsDlg_Addresses = "주소";

		// NMS send dialog
		StringTable.mNmsSendDlg_Title = "탐색. 메시지";
		StringTable.mNmsSendDlg_Coord = "좌표 :";
		StringTable.mNmsSendDlg_Address = "주소 :";
		StringTable.mNmsSendDlg_No = "수 :";
		StringTable.mNmsSendDlg_Subject = "제목 :";
		StringTable.mNmsSendDlg_Message = "메시지 :";
		StringTable.mNmsSendDlg_Template = "템플릿 사용";
		StringTable.mNmsSendDlg_Invalid = "유효하지 NMS를 삭제하세요";
		StringTable.mNmsSendDlg_TxtTemplate = "원본 텍스트 :";
		StringTable.mNmsSendDlg_HelpCall = "도움을 울어";
		StringTable.mNmsSendDlg_MsgToBig = "메시지가 너무 오래!";
		StringTable.mNmsSendDlg_HelpCallCheck = "도움 외침으로";
		StringTable.mNmsSendDlg_Vorlage = "NMS 템플릿";

		// Adr_search dialog
		StringTable.mNmsAdrSearchDlg_Address = "주소 검색 :";
		StringTable.mNmsAdrSearchDlg_List = "주소 :";

		// Adr dialog
		StringTable.mNmsAdrDlg_Address = "주소 :";
		StringTable.mNmsAdrDlg_Name = "이름 :";
		StringTable.mNmsAdrDlg_Type = "유형 :";

		// Locsearch dialog
		StringTable.mLocSearchDlg_Search = "수색";
		StringTable.mLocSearchDlg_SearchNew = "새 검색";
		StringTable.mLocSearchDlg_Reset = "_ 삭제";
		StringTable.mLocSearchDlg_Next = "다음";
		StringTable.mLocSearchDlg_Prev = "이전 페이지로 이동";
		StringTable.mLocSearchDlg_Location = "지명";
		StringTable.mLocSearchDlg_Dir = "로컬 디렉토리";
		StringTable.mLocSearchDlg_List = "장소 목록";
		StringTable.mLocSearchDlg_NoResults = "검색 결과가 없습니다";

		// Tracks dialog
		StringTable.mTrackDlg_Title = "트랙 관리";
		StringTable.mTrackDlg_OverwriteTitle = "문제";
		// Repeats the layout of mOverwriteFileQuestion: a quoted '@' name, an exclamation,
		// <br><br>, then the question. mTrackDlg_OverwriteTitle above has the same title word as
		// mQuestion.
		StringTable.mTrackDlg_Overwrite = "트랙은 '@'이미 존재합니다! <br><br> 그것을 덮어 쓰기?";
		StringTable.mTrackDlg_StartTrack = "홈 트랙";
		StringTable.mTrackDlg_StartTrackName = "이름";
		StringTable.mTrackDlg_RecordTrackName = "트랙 이름";
		StringTable.mTrackDlg_NewTrack = "새로운 트랙";
		StringTable.mTrackDlg_DrawTrack = "트랙 무승부 / 편집";
		StringTable.mTrackDlg_DrawTrackDetail = "새로운 트랙의 그리기 모드를 시작합니다.";
		StringTable.mTrackDlg_NewTrackName = "이름 (비어있는 경우, 포인트가 저장되지 않습니다)";
		StringTable.mTrackDlg_AddPoint = "포인트 추가";
		StringTable.mTrackDlg_EditPoint = "편집 지점";
		StringTable.mTrackDlg_ShowPoint = "뷰 포인트";
		StringTable.mTrackDlg_AppendTrack = "트랙을 계속";
		StringTable.mTrackDlg_AddPointDesc = "기술";
		StringTable.mTrackDlg_BackupWarning = "경고,이 작업은 당신의 NMS 데이터베이스 다시로드 또는 백업을 삭제하거나";
		StringTable.mTrackDlg_StopTrack = "StopTrack";
		StringTable.mTrackDlg_OpenTrack = "오픈 트랙";
		StringTable.mTrackDlg_CloseTrack = "닫기 트랙";
		StringTable.mTrackDlg_AppendSpur = "트랙에서 트랙 데이터에 걸릴를 원하십니까?";
		// The previous track's name goes in the quoted '@', and the question mark makes this a
		// yes/no prompt.
		StringTable.mTrackDlg_LastTrack = "마지막 트랙 '@'계속?";
		StringTable.mTrackDlg_AlreadyLoaded = "투어 티켓은 이미 완전히 충전되었습니다!";
		StringTable.mTrackDlg_SRTMAdjust = "SRTM 높이로 조정";
		StringTable.mTrackDlg_StoreAsGPX = "GPX 파일로 저장";
		StringTable.mTrackDlg_StoreAsGPXProg = "GPX로 트랙을 저장";
		StringTable.mTrackDlg_ProcessProg = "편집 트랙 ...";
		StringTable.mTrackDlg_MirrorTrack = "트랙의 방향을 전환";
		StringTable.mTrackDlg_StartEndTime = "시작 시간과 종료";
		StringTable.mTrackDlg_MirrorTrackInfo = "현재 트랙을 반영한다.";
		StringTable.mTrackDlg_SendTrackInfo = "현재 트랙을 보냅니다.";
		StringTable.mTrackDlg_NavigateToStartInfo = "추적 할 대상 포인트와 extenes Strassennavi 시작";
		StringTable.mTrackDlg_StartTime = "시작 시간";
		StringTable.mTrackDlg_EndTime = "종료 시간";


		// mTrackRecordStart holds 한, the word at index 0 of mBooleanChoices. mTrackRecordStop
		// holds 끝, the same text as mNavEnd.
		StringTable.mTrackRecordStart = "한";
		StringTable.mTrackRecordStop = "끝";

		StringTable.mTrackRecordAddSpurData = "트랙을 타고";

		// Track drawing settings
		StringTable.mRoutingModeName_Car = "자동차";
		StringTable.mRoutingModeName_Bike = "자전거";
		StringTable.mRoutingModeName_Foot = "하이킹";

		StringTable.mTrackDrawingSettings_UseRouting = "라우팅";
		StringTable.mTrackDrawingSettings_TrackAppendMode = "마지막에만 포인트를 부착";
		StringTable.mTrackDrawingSettings_AddNavPois = "라우팅 Abbiegeinfos 제출";

		StringTable.mTrackNameTextField_Automatic = "autom.";
		StringTable.mTrackRoutingWarningMessage = "주의, '라우팅'옵션 카드 '열기 거리지도'또는 '열기 사이클지도'를 사용하여 가장 잘 작동합니다. 다른 카드와 함께, 라우팅은 항상 정확하지 않습니다.";


		// Tracks pane
		StringTable.mTrackPane_GetRoute = "길 찾기 ...";

		// Track Viewer
		StringTable.mGraphOptionAlt = "Höhendiagram";
		StringTable.mGraphOptionSpeed = "Geschwindikeitsdiagram";
		StringTable.mGraphOptionHeartRate = "심장 차트";
		StringTable.mGraphOptionAltInfo = "높이 (전체의 전류)";
		StringTable.mGraphOptionTimeInfo = "시간 (총 전류)";
		StringTable.mGraphOptionDistInfo = "거리 (총 현재)";

		// Track properties
		StringTable.mTrackPropMaxErrorDistance = "최대. 0-50m = 미터 거리에서 오류 거리";
		StringTable.mTrackPropMaxErrorDistanceInfo = "당신이 현재 열려있는 트랙 (미터)이 거리보다 더 자신을 제거 할 경우, 알람이 울립니다. 50m 아래의 값은 고려 완전히 경보를 해제하지 않습니다. 설명을 완료하려면 : 작은 값은 GPS의 부정확성에 의해 알람 매우 자주 트리거하게하는 상황을 만들게 될 것이다.";
		StringTable.mTrackPropMaxSpeed = "최대. 트랙 레코딩을위한 속도 (M / S)";
		StringTable.mTrackPropMaxSpeedInfo = "트랙보다 더 높은 속도는 기록에서 제외 지정된 것을 가리 킵니다.";
		StringTable.mTrackProp_WaypointDistance = "웨이 포인트 거리 (미터)를 표시";
		StringTable.mTrackProp_WaypointDistance_Desc = "다음 웨이 포인트가 선택되어 설정이 거리보다 가까운이며, 정보 라인 표시에 이름";
		StringTable.mTrackProp_NavPointDistanceM = "Nav.Punkt 디스플레이 거리 (m)";
		StringTable.mTrackProp_NavPointDistanceM_Desc = "이 거리에서 탐색 점은 최근에 나타납니다.";
		StringTable.mTrackProp_NavPointDistanceS = "Nav.Punkt 디스플레이 거리 (초)";
		StringTable.mTrackProp_NavPointDistanceS_Desc = "계정에 모뎀 속도를 복용 탐색 점은이 기간 내에 우리에게 도달 할 때 나타납니다.";

		// mTrackSelectDlg
		StringTable.mTrackSelectDlg_Title = "트랙을 선택";

		// Licence manager
		StringTable.mLicenceMgr_Title = "라이센스";
		StringTable.mLicenceMgr_Sent = "라이센스 요청했다.";
		StringTable.mLicenceMgr_Clear = "라이센스는 삭제되었습니다.";
		StringTable.mLicenceMgr_ClearInfo = "당신은에있는 경우 '는'모든 카드는이 부동산 라이센스를 제거하고 다시 요청을 할 수있는 또 다른 휴대 전화에서 설정합니다.";
		StringTable.mLicences = "라이센스";
		StringTable.mLicencesWhichActive = "이는 라이센스 정보는 활성 및 입력 라이센스입니다";
		StringTable.mLicenceActivate = "라이센스를 입력";
		StringTable.mLicencesNoLicenseFound = "어떤 라이센스를 찾을 수 없습니다.";

		// Properties values
		StringTable.mPropVal_Integer_TooSmall = "잘못된 값 '@'! 또는 동일한 '@'보다 커야합니다.";
		StringTable.mPropVal_Integer_TooBig = "잘못된 값 '@'! 보다 작아야합니다 '@'.";
		StringTable.mPropVal_Integer_Unkown = "잘못된 값 '@'! @";
		StringTable.mPropVal_Choice_Error = "잘못된 값 '@'!";

		// Key Assignment
		StringTable.mKeyAssign_KeyAssign = "명령 / 키";
		StringTable.mKeyAssign_Execute = "명령 실행";
		StringTable.mKeyAssign_AssignKey = "버튼을 할당";
		StringTable.mKeyAssign_RemoveKey = "제거 버튼을";
		StringTable.mKeyAssign_Info = "정보";
		StringTable.mKeyAssign_PressKey = "버튼을 누릅니다";
		StringTable.mKeyAssign_Key = "단추";
		// The forbidden-key notice names the five navigation keys in its first line and, after \n,
		// asks for another key.
		StringTable.mKeyAssign_ForbiddenKey = "위쪽, 아래쪽, 왼쪽, 오른쪽과 SELECT 버튼은 다른 기능에 할당 할 수 없습니다.\n다른 버튼을 선택하십시오.";
		StringTable.mKeyAssign_Up = "라우 프";
		StringTable.mKeyAssign_Down = "아래로";
		StringTable.mKeyAssign_Left = "왼쪽에";
		StringTable.mKeyAssign_Right = "오른쪽에";
		StringTable.mKeyAssign_Fire = "선택";
		StringTable.mKeyAssign_Menue1 = "메뉴 1";
		StringTable.mKeyAssign_Menue2 = "메뉴 2";
		StringTable.mKeyAssign_KeyNo = "어떤 단추가 없습니다";

		// TrackStatistic
		StringTable.mTrackStatistic_TrackStatistic = "트랙 통계";
		StringTable.mRecordingStatistic_RecordingStatistic = "기록 통계";
		StringTable.mTrackStatistic_Settings = "일단.";
		StringTable.mTrackStatistic_TrackInfo = "트랙 정보";
		StringTable.mTrackStatistic_TrackDistance = "트랙 거리";
		StringTable.mTrackStatistic_Height = "신장";
		StringTable.mTrackStatistic_HeightM = "높이 (m) :";
		StringTable.mTrackStatistic_Duration = "지속";
		StringTable.mTrackStatistic_DurationHours = "기간 (시간) :";
		StringTable.mTrackStatistic_Length = "길이";
		StringTable.mTrackStatistic_Width = "폭";
		StringTable.mTrackStatistic_Heightmeters = "Höhenm.";
		StringTable.mTrackStatistic_Speed = "속도.";
		StringTable.mTrackStatistic_Time = "시간";
		StringTable.mTrackStatistic_RecordingTrackLengthAlt = "Höhenm.";
		StringTable.mTrackStatistic_AltName = "Höhenver.";
		StringTable.mTrackStatistic_AltModel = "높이 프로필";
		StringTable.mTrackStatistic_Diagramm = "그래프";

		// Recording
		StringTable.mTrackRecording_RecordStart = "시작하기";
		StringTable.mTrackRecording_RecordPause = "단절";
		StringTable.mTrackRecording_RecordResume = "계속";
		StringTable.mTrackRecording_RecordStop = "정지";
		StringTable.mTrackRecording_AddWaypoint = "포스트 +";
		StringTable.mTrackRecording_AddTrackNameHint = "트랙 이름을 입력합니다";
		StringTable.mTrackRecording_WithFilter = "필터";

		StringTable.mNavPoi_GroupTitle = "항해";
		StringTable.mNavTitle = "탐색 유형";
		StringTable.mNavNo = "아니";
		StringTable.mNavNo_Desc = "아니";
		StringTable.mNavTurnLeft = "좌회전";
		StringTable.mNavTurnLeft_Desc = "좌회전";
		StringTable.mNavTurnRight = "우회전";
		StringTable.mNavTurnRight_Desc = "우회전";
		// Each turn has a short label and a _Desc sentence. The 1 and 2 variants describe the
		// first and second of two possible turns. mNavNo and mNavNo_Desc share one text.
		StringTable.mNavTurnLeft1 = "(첫 번째) 좌회전";
		StringTable.mNavTurnLeft1_Desc = "2 가지 방법의 첫 번째 좌회전.";
		StringTable.mNavTurnLeft2 = "(두 번째) 좌회전";
		StringTable.mNavTurnLeft2_Desc = "2 가지 방법의 두 번째 좌회전.";
		StringTable.mNavTurnRight1 = "(첫 번째) 우회전";
		StringTable.mNavTurnRight1_Desc = "처음 2 옵션에서 우회전.";
		StringTable.mNavTurnRight2 = "우회전 (초)";
		StringTable.mNavTurnRight2_Desc = "오른쪽 2 가지 방법 중 두 번째로 돌립니다.";
		StringTable.mNavQuickInsertList_Title = "NavPoi 제출";

		StringTable.mTrackStatistic_Prop_ShowTrackLength = "트랙 길이";
		StringTable.mTrackStatistic_Prop_ShowTrackHeight = "트랙 고도";
		StringTable.mTrackStatistic_Prop_ShowWeg = "경로 / 고도";
		StringTable.mTrackStatistic_Prop_ShowSpeed = "속도";
		StringTable.mTrackStatistic_Prop_ShowTime = "시간";

		StringTable.mTrackDraw_StartPoint = "첫 번째 점 그리기";
		StringTable.mTrackDraw_NextPoint = "/ 그리기 다음 포인트를 삭제";
		StringTable.mTrackDraw_ClearPoint = "포인트 삭제";
		StringTable.mTrackDraw_EditPoint = "편집 / 포인트 삭제";

		// Autotraining Sports
		StringTable.mSportsWandern = "하이킹";
		StringTable.mSportsMountainbiken = "산악 자전거";
		StringTable.mSportsRadfahren = "사이클링";
		StringTable.mSportsSkitouren = "스키 투어";
		StringTable.mSportsNordicWalking = "노르딕 워킹";
		StringTable.mSportsReiten = "승마";
		StringTable.mSportsRodeln = "터보건";
		StringTable.mSportsSchneeschuh = "스노";
		StringTable.mSportsSnowboard = "스노우 보드";
		StringTable.mSportsKlettern = "암벽 등반";
		StringTable.mSportsKlettersteig = "등산";
		StringTable.mSportsRunning = "달리기";

		// Autotraining Fitness
		StringTable.mFitnessSehrSportlich = "매우 스포티 한";
		StringTable.mFitnessSportlich = "운동";
		StringTable.mFitnessUnsportlich = "비신사적";

		// Search
		StringTable.mSearchModeAktuelleKartenPos = "현재지도 위치";
		StringTable.mSearchModeAktuelleGpsPos = "현재 GPS 위치";
		StringTable.mSearchLastGPSPosition = "마지막 위치 (GPS)";
		StringTable.mSearchLastScrollPosition = "마지막 위치 (GPS 전)";
		StringTable.mSearchModeTourenName = "투어 이름";
		StringTable.mSearchModeOrtsName = "지명";

		// Tour
		StringTable.mTourenServiceActivateHint = "이 표시되지 않는지도에 트랙의 투어 서비스의 더 활성화가 없다 위해 당신은, 회색 투어를로드 한.";
		StringTable.mTourenServiceActivate = "투어 서비스 활성화";
		StringTable.mTourenServiceWOActivation = "활성화하지 않고 (트랙 제외)";
		StringTable.mTourenServiceWActivation = "정품 인증";

		StringTable.mDifficultyEgal = "모두 같은";
		StringTable.mDifficultyLeicht = "쉽게";
		StringTable.mDifficultyMittel = "중";
		StringTable.mDifficultySchwer = "어려운";
		// The distance filters from 5km to 100km stay in Latin form. The hour filters that follow
		// are Korean text, with the letter h in some of them.
		StringTable.mDifficulty5km = "5km";
		StringTable.mDifficulty20km = "20km";
		StringTable.mDifficulty50km = "50km";
		StringTable.mDifficulty100km = "100km";
		StringTable.mDifficulty1h = "상반기";
		StringTable.mDifficulty2h = "이 2h합니다";
		StringTable.mDifficulty4h = "4h를합니다";
		StringTable.mDifficulty4hmore = "4 시간 이상";
		StringTable.mSortName = "이름";
		StringTable.mSortDifficulty = "어려움";
		StringTable.mSortHohe = "고도";
		StringTable.mSortErlebnis = "체험 값";

		// Position infos
		StringTable.mPositionShort = "순위.";
		StringTable.mPositionInfos = "위치 정보 :";
		StringTable.mFlag = "플래그";
		StringTable.mSatellites = "위성";
		StringTable.mPraezision = "정확";

		// Help Menu

		StringTable.mHelpSendVoting = "평가";
		StringTable.mHelpSendVotingDetail = "당신이 원숭이 @지도처럼, 우리가 검토 할 수 있기를 기대";
		StringTable.mHelpDoku = "문서 및 기능";
		StringTable.mHelpDokuDetail = "설명서는 온라인으로 사용할 수 있습니다";
		StringTable.mHelpSendError = "오류 파일 보내기";
		StringTable.mHelpSendErrorDetail = "어떤 문제가 발생하면, 당신은 간단한 설명과 함께 우리에게이 정보를 보낼 수 있습니다";
		StringTable.mHelpUSBConnect = "USB를 통해 PC 연결";
		StringTable.mHelpUSBConnectDetail = "PC에 USB 케이블을 통해 모바일을 연결합니다. 필요한 경우 연결을 MTP로 설정합니다. 자세한 내용은 문서 및 기능에서 찾을 수 있습니다.";
		StringTable.mHelpOfflineMaps = "오프라인지도와 벡터지도 다운로드";
		StringTable.mHelpOfflineMapsDetail = "오프라인지도와 벡터지도 다운로드는 디스크 아이콘을 찾을 수 있습니다 '카드 저장 : 총'에서.\n(1GB 이상) 다운로드 큰지도 몇 시간 이상 걸릴 수도, 중단 다운로드 나중에 다시 시작할 수 있습니다.";
		StringTable.mHelpAbout = "원숭이 @지도 소개";
		StringTable.mHelpVersionInfo = "버전 정보";

		StringTable.mHelpFTPConnect = "FTP를 통해 PC 연결";
		StringTable.mHelpFTPConnectDetailAndroid = "네트워크 (와이파이, 테 더링)을 통해 데이터를 전송합니다.";
		StringTable.mHelpFTPConnectDetailApple = "네트워크 (와이파이, 개인 핫스팟)를 통해 데이터를 전송합니다.";
		StringTable.mHelpFTPConnectDetail = "PC와 휴대 전화는 무선 랜을 통해 서로 연결되어있는 경우 데이터 동기화에만 작동합니다.\n다음 주소 액세스에서 FTP를 통해 휴대 전화로 지금 수 :";
		StringTable.mHelpFTPConnectHint = "<br> 참고 : 응용 프로그램이 포 그라운드에서 다른 전화 연결을 끊을 수 있어야합니다. (기계. 화면 그러므로 장애인 꺼집니다)";
		StringTable.mHelpFTPStartServer = "서버를 시작합니다 ...";
		StringTable.mHelpFTPNoNetwork = "유효한 네트워크 없습니다";
		StringTable.mHelpFTPNoNetworkDetail = "올바른 네트워크를 찾을 수 없습니다, 아마 당신의 전화는 무선 랜에 연결되어 있지 않습니다.";

		// Waypoints
		StringTable.mWaypoints = "웨이 포인트";
		StringTable.mWaypointsNone = "더 웨이 없습니다";
		StringTable.mWaypointsInfo = "웨이 포인트 목록보기";
		StringTable.mWaypoints_SearchMode = "검색 반경";
		StringTable.mWaypoints_SearchMode_Description = "(글로벌 웨이 포인트 메모리에서) 중간 지점 검색 반경. 로 '만 트랙에서'글로벌 Wegpunktspeichers의 어떤 포인트 조회되지 않습니다. 큰 선회이 값은 성능에 부정적인 영향을 미칠 수 있습니다.";
		// Five search radius choices. Index 0 is 의, index 1 is the 만 트랙에서 option that the
		// description quotes word for word, and indices 2 to 4 are 10km, 20km and 50km.
		StringTable.mWaypoints_SearchMode_Values = new String[] { "의", "만 트랙에서", "10km", "20km", "50km" };

		StringTable.mWaypoints_AutoPopupMode = "자동으로 열립니다";
		StringTable.mWaypoints_AutoPopupMode_Description = "웨이 포인트가 자동으로 열립니다 여부 ( '자동으로 열리지 거리'참조) 결정";
		StringTable.mWaypoints_AutoPopupMode_Values = new String[] { "의", "나비 포인트", "항상" };

		StringTable.mWaypoints_AutoPopupDistanz = "자동으로 엽니 거리를";
		StringTable.mWaypoints_AutoPopupDistanz_Description = "거리를 지정, 자동으로 중간 지점에서 열립니다.";
		// Unlike the popup mode list before it and the close-time list after it, this distance
		// list has no 의 entry. Its five entries are distances from 10m to 1km, so index 0 is
		// already 10 metres.
		StringTable.mWaypoints_AutoPopupDistanz_Values = new String[] { "10m", "50m", "100m", "500m", "1km" };

		StringTable.mWaypoints_AutoCloseMode = "자동으로 닫습니다";
		StringTable.mWaypoints_AutoCloseMode_Description = "'자동 열기'가 열렸다 웨이 포인트가 다시 닫힐 때 결정";
		// Close times start with 의 at index 0, followed by 5, 10, 30 and 60 seconds at indices 1
		// to 4.
		StringTable.mWaypoints_AutoCloseMode_Values = new String[] { "의", "5 초", "10 초", "30 초", "60 초" };

		// Waypoints manager
		StringTable.mWmList_Options = "옵션";

		// Track Viewer
		StringTable.mTrack_InfoText = "자세한 내용은 [보도]";
		StringTable.mZoomLoad_InfoText = "geöffnente 투어에 대한 모든 줌 레벨은 오프라인 저장?";
		StringTable.mLoadNetMap = "여행 준비가 필요한 휴대 전화에는 네트워크 카드가 없습니다. '확인'옵션을 그들은 지금 온라인로드됩니다.";
		StringTable.mOlineOfflineMap = "참고 : 옵션 '전원이'오프라인 이미 사전로드 투어를 사용할 수 있는지.";
		StringTable.mMultiPOIs = "에는 몇 가지 장소 중 하나를 선택하십시오";
		StringTable.mDelMap = "현재 사용하고있는지도는 삭제할 수 없습니다!";
		StringTable.mMapBadDisplaySize = "현재의 카드는 디스플레이 크기를 지원하지 않습니다!";

		StringTable.mSecLicActivation = "라이센스 활성화를위한 안전하고 암호화 된 연결이 설정됩니다.";
		StringTable.mLicenseProvider_Canceled = "취소!";
		StringTable.mAutoTrackName = "자동 트랙 이름 ...";

		// *** Error Messages

		StringTable.mError_0001 = "( '@') 0001 레지스터 구성 요소는 이미 등록 실패!";
		StringTable.mError_0002 = "0002 엽니지도는 '@'실패!";
		StringTable.mError_0003 = "0003 원숭이 @지도 NavBrowser 작성할 수 없습니다!";
		StringTable.mError_0004 = "0004 원숭이 @지도를 시작하지 못했습니다!";
		StringTable.mError_0005 = "0005 저장 NMS 실패!";
		StringTable.mError_0006 = "0006 열기 MapManagementDialog 실패!";
		StringTable.mError_0007 = "0007 열기 GpsManagementDialog 실패!";
		StringTable.mError_0008 = "0008 오픈 트랙 관리 대화 상자에 실패했습니다!";
		StringTable.mError_0009 = "0009 열기 NmsManagementDialog 실패!";
		StringTable.mError_0010 = "0010 열기 PropertiesDialog 실패!";
		StringTable.mError_0011 = "0011 열기 대화 상자가 실패 소개!";
		// Several error texts name program classes and methods in English, as this one does with
		// getDirectory. The @ here sits in quotes inside parentheses.
		StringTable.mError_0012 = "0012 NavBrowserApplication.getDirectory ( '@') 알 수없는 디렉토리!";
		StringTable.mError_0013 = "0013 장치 검색 시간 제한, 시간 제한 값 : @";

		StringTable.mError_0014 = "0014의 FriendlyName를 가져 오지 못했습니다";
		StringTable.mError_0015 = "0015 독자 () 생성 - 어떤 서비스가 없습니다!";
		StringTable.mError_0016 = "0016 검색 서비스 시간 제한, 시간 제한 값 : @";
		StringTable.mError_0017 = "0017 연결은 GPS와 함께 실패했습니다!";
		StringTable.mError_0018 = "0018 에뮬레이터 연결을 실패 GPS에!";

		// The four-digit code matching the field name usually opens the text. Here, and in
		// mError_0001, mError_0030 and mError_0119, Korean word order puts it later in the
		// sentence, so the code is not always at the start.
		StringTable.mError_0019 = "GPS 장치로부터 0019 끊기 실패!";
		StringTable.mError_0020 = "0020 검색은 GPS 장치에 실패!";
		StringTable.mError_0021 = "0021 파일을 열 수 없습니다! '@'";
		StringTable.mError_0022 = "0022 속성은 '@'인수로 문자열을 예측!";
		StringTable.mError_0023 = "0023 속성은 '@'을 (를) 찾을 수 없습니다!";

		StringTable.mError_0024 = "0024 리더를 만들 수 없습니다 - 찾을 수 없음 리더를.";
		StringTable.mError_0025 = "0025 GpsReceiver 생성 propertie (들)은 실패! @";
		StringTable.mError_0026 = "0026 이미 연결!";
		StringTable.mError_0027 = "0027 protocolhandler는 () 생성 - 구현되지";
		StringTable.mError_0028 = "이미 시작된 0028 실!";
		StringTable.mError_0029 = "0029 연결은 GPS와 함께 실패했습니다! 실험 @ <br><br> 껐다가 다시 휴대폰을 켠 다음 다시 원숭이 @ 맵을 시작하십시오.";

		// Two @ characters follow 최대, separated by a colon, at the end of the text.
		StringTable.mError_0030 = "경계 중 0030 CoordinateDialog :: addEntry () 인덱스! 최대 @ : @";
		StringTable.mError_0031 = "0031 잘못된 폭 : @";
		StringTable.mError_0032 = "0032 잘못된 길이 : @";
		StringTable.mError_0033 = "0033 추가 점에 실패했습니다!";
		StringTable.mError_0034 = "0034 파일 삭제에 실패했습니다!";
		StringTable.mError_0035 = "0035 작성 디렉토리는 실패!";
		StringTable.mError_0036 = "0036 복사 / 잘라 내기 실패!";
		StringTable.mError_0037 = "0037이 수술은 현재 디렉토리에 대해 지원되지 않습니다!";
		StringTable.mError_0038 = "0038 붙여 넣기 실패!";
		StringTable.mError_0039 = "0039 이름 바꾸기에 실패했습니다!";
		StringTable.mError_0040 = "0040는 '@'가 아닌 디렉토리입니다!";
		StringTable.mError_0041 = "0041 '@'이 (가) 존재하지 않습니다!";
		StringTable.mError_0042 = "0042 오픈 디렉토리는 '@'실패!";
		// mError_0043 and mError_0044 carry the same diagnostic in two texts. Both name the call
		// GuiMaster.setDisplay(...) that the message asks about.
		StringTable.mError_0043 = "0043 쇼 - 나 displayName == NULL, 당신은 'GuiMaster.setDisplay (...)를'전화하는 것을 잊지 않았다?";

		StringTable.mError_0044 = "숨기기 0044 - displayName을 == NULL, 당신은 'GuiMaster.setDisplay (...)를'전화하는 것을 잊지 않았다?";
		StringTable.mError_0045 = "0045 PropertyViewerMe를 만들 수 없습니다!";
		StringTable.mError_0046 = "0046 재산 @ 실패 삭제 중!";
		StringTable.mError_0047 = "0047 속성 편집은 '@'실패!";
		// Three @ characters: two quoted ones in the first line, and one after the 오류 label on the
		// line that follows \n.
		StringTable.mError_0048 = "0048 설정 속성 '@'값은 '@'실패!\n오류 : @";
		StringTable.mError_0049 = "0049 파일을 찾을 수 없습니다 : '@'!";

		StringTable.mError_0050 = "0050 디렉토리가 이미 존재합니다 : '@'";
		StringTable.mError_0051 = "0051 이름 바꾸기 디렉토리는 '@'실패!\n디렉터리를 찾을 수 없습니다!";
		StringTable.mError_0052 = "0052 잘못된 위도 : @";
		StringTable.mError_0053 = "0053 잘못된 경도 : @";
		StringTable.mError_0054 = "0054 교정 실패 (RS WriteError)";
		StringTable.mError_0055 = "0055지도 앵커 실패 세트!";

		StringTable.mError_0056 = "0056 Infopane - 만들기 속성은 실패!";
		StringTable.mError_0057 = "0057지도 앵커 실패 세트!";
		StringTable.mError_0058 = "0058 MapAtlas.reload () - 루트 diretory해야합니다!";
		StringTable.mError_0059 = "0059 setAnchor 실패!";
		StringTable.mError_0060 = "0060 위치 설정은 falied";

		StringTable.mError_0061 = "0061지도 페인트 실패!";
		StringTable.mError_0062 = "0062 다시로드 () - 유효한 mMapPath이 필요합니다!";
		StringTable.mError_0063 = "RS에 0,063 쓰기 MapDesc\u200b\u200briptor 실패";
		StringTable.mError_0064 = "0064의 유효한 MapDesc\u200b\u200briptor 아이디";
		StringTable.mError_0065 = "RS에서 0065로드 MapDesc\u200b\u200briptor 실패";
		StringTable.mError_0066 = "0066 다시로드하지 못했습니다!";
		StringTable.mError_0067 = "0067 파일 이름 '@'타일 이미지에 대한 구문 분석하지 않습니다 -";
		StringTable.mError_0068 = "0068 없음 타일 이미지 발견";
		StringTable.mError_0069 = "0069 경로가 존재하지 않습니다";

		StringTable.mError_0070 = "0070 Tiledimage '@'존재 나던.";
		StringTable.mError_0071 = "0071 이미지로드에 실패했습니다!";
		StringTable.mError_0072 = "0072지도 앵커 실패 세트!";
		StringTable.mError_0073 = "0073 NMS 알 수없는 MIME 종류 : '@'";
		StringTable.mError_0074 = "0074 NMS 역은 초기화되지 않습니다";

		StringTable.mError_0075 = "0075 NMS 저장소를 충전 @";
		StringTable.mError_0076 = "0076 메모리 NMS @";
		StringTable.mError_0077 = "0077 NMS 저장소를 열 수 없습니다";
		StringTable.mError_0078 = "0078 위치가 실패했습니다!";
		StringTable.mError_0079 = "0079 NMS는 오류 보내기";
		StringTable.mError_0080 = "0080 NMS SaveError";
		StringTable.mError_0081 = "0081 readGpsInformation () - MReader == 널 (null)";
		StringTable.mError_0082 = "0082 readGpsInformation - 너무 많은 잘못된 문장! @";
		StringTable.mError_0083 = "0083 잘못된 HHMMSS 문자열 : '@'";
		StringTable.mError_0084 = "0084 잘못된 방향 문자 '@'";
		StringTable.mError_0085 = "0085 트랙 :: 검사 유형 (@) 잘못된 유형!";
		StringTable.mError_0086 = "범위, 최대 중 0086 getTrackPoint (NR = @) 인수 : @";
		StringTable.mError_0087 = "0087 Track.save () - 트랙 이름 == 널!";
		StringTable.mError_0088 = "0088 트랙을 저장, 미리보기와 다운로드 무슨 일이 허용되지 않습니다!";
		StringTable.mError_0089 = "시작 섹션에서 0089 잘못된 토큰 '@'";
		StringTable.mError_0090 = "0090 Track.sectiontype2str (@)";
		StringTable.mError_0091 = "0091 자동 저장 실패!";
		StringTable.mError_0092 = "0092 시작 트랙은 실패!";
		StringTable.mError_0093 = "0093 정지 트랙은 실패!";
		StringTable.mError_0094 = "0094 오픈 트랙은 실패!";
		StringTable.mError_0095 = "0095 트랙이 비어 있습니다!";
		StringTable.mError_0096 = "0096 오픈 트랙은 실패!";
		StringTable.mError_0097 = "0097 만들기 트랙을 선택 대화 상자가 실패!";
		StringTable.mError_0098 = "0098 추가 점에 실패했습니다!";
		StringTable.mError_0099 = "0099 열기 PropertiesDialog 실패!";
		StringTable.mError_0100 = "0100 트랙 - 만들기 속성은 실패!";
		StringTable.mError_0101 = "0101 트랙 포인트 - STR == 널 (null)";
		StringTable.mError_0102 = "0102 트랙 포인트 ( '@') 어떠한 부분도 찾을 수 없습니다!";

		StringTable.mError_0103 = "0103 트랙 포인트 - 치수 2-4 벡터가 아닌 '@'!";
		StringTable.mError_0104 = "0104 응용 프로그램 디렉토리를 생성 할 수 없습니다!";
		StringTable.mError_0105 = "0105은 파일 시스템의 루트를 열 수 없습니다 @";
		StringTable.mError_0106 = "0106 루트 디렉토리가 아니다? @";
		StringTable.mError_0107 = "0107 (2) 열 수 없습니다 파일 시스템 루트 @";

		StringTable.mError_0108 = "0108 디렉토리 (@)를 만드는 같은 이름의 파일이 이미 존재합니다!";
		StringTable.mError_0109 = "0109 이미지를로드 할 수 없습니다 (메모리 부족)";
		StringTable.mError_0110 = "0110 이미지가 존재 나던 데요.";
		StringTable.mError_0111 = "0111의 InputStream은 널 (NULL) 일 수 없습니다!";
		StringTable.mError_0112 = "0112로드 (파일 연결) - FC == 널 (null)";
		StringTable.mError_0113 = "Mapdescriptor ( '@')가 더 이상 존재하지 않는 0113, 새로 고침하세요.";

		StringTable.mError_0114 = "0114 Mapdescriptor ( '@')가 열려 입력 스트림이 없었다!";
		StringTable.mError_0115 = "0115 Mapdescriptor ( '@')";
		StringTable.mError_0116 = "0116로드 (FILE_NAME) - FILE_NAME == 널!";
		StringTable.mError_0117 = "0117지도는 다른 휴대 전화에 대한 제작되었다!";
		StringTable.mError_0118 = "0118 contentKey를 만들 수 없습니다!";

		// The Bluetooth start-up notice places its code after the first word, and \n breaks the
		// line before the request to switch Bluetooth on.
		StringTable.mError_0119 = "먼저 블루투스 켜지고 시작할 때 0119 원숭이 @지도 필요.\n블루투스를 켠 다음 다시 시작하십시오.";
		StringTable.mError_0120 = "0120 ??";
		StringTable.mError_0121 = "0121이 수술은 기존 트랙에 수 없습니다!";
		StringTable.mError_0122 = "0122 휴대 전화는 모든 Java API를 erofderlichen를 지원하지 않습니다!\nJSR75, JSR82, JSR120 (205) 죄송합니다.";
		StringTable.mError_0123 = "0123이 시작되기 전에 프로그램 권한을 문의하시기 바랍니다!\n자세한 내용은, 당신은 www.vendor.example/rights.shtml를 검색 할 수 있습니다 <br><br> 종료 프로그램?";

		// Two @ characters separated by X state the size limit, and they sit in the sentence after
		// \n.
		StringTable.mError_0124 = "0124지도 너무 큰!\n비 상업용 버전은 크기 @의 X의 @의지도로 제한됩니다.";
		StringTable.mError_0125 = "원숭이 @ 맵 0125 라이센스가 만료 된, please'll www.vendor.example의 새 버전을 얻을!";
		StringTable.mError_0126 = "0126 잘못된 트랙 포인트! (이진)";
		StringTable.mError_0127 = "0127 잘못된 트랙 포인트! (문자열)";
		StringTable.mError_0128 = "아틀라스에서 0128 열기지도는 '@'실패!";

		// Uses =&gt; entities as arrows in a settings path, the same style as
		// mGpsNotPossibleBackground and mError_0166.
		StringTable.mError_0129 = "0129 사용 가능한 NMS 서버!\n''넣어 '설정'=&gt; '통신'= 'NMS 사용'&gt;에서주세요!";
		StringTable.mError_0130 = "0130은 라이센스 관리자가 실패 생성하는 단계!";
		// mError_0131 holds only its four-digit number and no words.
		StringTable.mError_0131 = "0131";
		StringTable.mError_0132 = "0132 당신은에 대한 라이센스가없는 '@'(NO. @)! <br><br> 라이센스가 (SMS를 통해) 라이센스를 요청해야합니다을 구하십시오.\n지금 라이센스를 요청?";
		StringTable.mError_0133 = "0133 당신을 위해 어떤 라이센스가없는 '@'! <br><br> 이 (무료) 원숭이 @ 맵 버전의 라이센스를 지원하지 않습니다. www.vendor.example을 확인하고 자세한 내용을하시기 바랍니다.";

		StringTable.mError_0134 = "0134 당신은 라이센스가 없습니다. 라이센스에 해당 카드를 적용하는 최초의여십시오!";
		StringTable.mError_0135 = "0135 라이센스 요청이 실패 보내기!";
		StringTable.mError_0136 = "0136 라이센스를 찾을 수 없습니다!";
		StringTable.mError_0137 = "0137 라이센스 자료에 실패했습니다.\nsupport@vendor.example을 가게!";
		StringTable.mError_0138 = "0138 라이센스 자료에 실패했습니다.\n최대 수에 도달했습니다.\nsupport@vendor.example을 가게!";
		StringTable.mError_0139 = "0139 로열티가 성공적으로 발표했다.\n당신은 지금 다른 전화 라이센스에서 요청할 수 있습니다!";
		StringTable.mError_0140 = "0140 시작 대조군 실패!";

		StringTable.mError_0141 = "0141는 처음 원숭이 @ 맵을 시작합니다.\n당신이 당신의 휴대 전화에서 다른 액세스를 허용 할 경우 아래 묻는 메시지가 나타납니다.\n'예'또는 '예, 항상'답변 해주세요.";
		StringTable.mError_0142 = "0142 프로필로드에 실패했습니다!";
		StringTable.mError_0143 = "0143 프로필 저장소에 실패했습니다!";
		StringTable.mError_0144 = "0144 보내기에 실패 헬기합니다!";
		StringTable.mError_0145 = "수신 메시지의 0,145 만 위치는 헬기로 보낼 수 있습니다!";

		StringTable.mError_0146 = "0146 아니 헬기 TelefonNr 배송 가능!";
		StringTable.mError_0147 = "릴리스 0147 라이센스는 실패!";
		StringTable.mError_0148 = "0148 없음 라이센스를 사용할 수 있습니다!";
		StringTable.mError_0149 = "0149 오픈 트랙 문서는 실패!";
		StringTable.mError_0150 = "웨이 포인트 0150 문서 실패를 엽니 다!";

		StringTable.mError_0151 = "0151 잘못된 UTM 좌표!";
		StringTable.mError_0152 = "0152 어떠한 값을 입력하지!";
		StringTable.mError_0153 = "0153 DD '형식을 좌표에서'MM 'SS.SSS : MM : SS DD'당신이 형식을 사용하십시오 진수를 사용할 수 없습니다 '";
		StringTable.mError_0154 = "0154 DD '형식을 좌표에서': MM : SS.SSS '초 소수점을 입력하십시오.";
		// Messages 0153 to 0158 explain the coordinate input formats with examples. For DD:MM:SS
		// the minimum is 5 characters, and the example 471214 has 6. For DD:MM.MMMMM the example
		// 4712.14 has 7 characters counting the dot, above its minimum of 5. For DD:MM:SS.SSSS the
		// example 471214.0 has 8, above its minimum of 7.
		StringTable.mError_0155 = "적어도 5 자 이상이어야 SS ': MM : 0155 DD'형식을 좌표 좌표 '. 예를 들면 : 471214";

		StringTable.mError_0156 = "DD '형식을 좌표에서'0156 : MM.MMMMM는 '초 소수점을 입력하십시오. 예를 들면 : 4712.14";
		StringTable.mError_0157 = "적어도 5 자 이상이어야합니다 MM.MMMMM '\u200b\u200b0157 DD'좌표 형식으로 좌표 '. 예를 들면 : 4712.14";
		StringTable.mError_0158 = "0158 DD '형식을 좌표 좌표': MM : SS.SSSS을 '긴 최소 7 자 이상이어야합니다. 예를 들면 : 471214.0";

		StringTable.mError_0159 = "0159 온라인 검색 투어에 실패했습니다. 제발 (NO APN 예를 들어 활성?)은 Netzverwbindung을 확인합니다.";
		StringTable.mError_0160 = "0160 지역 검색 투어에 실패했습니다. 당신은 당신의 메모리 카드를 사용할 수 없을 수 있습니다. (전화는 PC와 연결하지 마십시오)";
		StringTable.mError_0161 = "취소 데이터를 다운로드합니다.";
		StringTable.mError_0162 = "사용할 수있는 메모리 카드에 네트워크 연결, 또는 충분한 공간이 0162 오류 중 하나가 될 수 있습니다.";
		StringTable.mError_0163 = "0163 일치하는 카드를 찾을 수 없습니다. 당신은 여행 서비스의 시험판 버전에 노력하고 있습니다. 오스트리아, 호수 콘 지역이 맵에 통합되어 있습니다.\n09/2010로, 최종 버전을 사용할 수 있습니다.";

		StringTable.mError_0164 = "0164은 라이센스를 취득 할 수 없습니다!";
		StringTable.mError_0165 = "0165 '실행하는 경우";
		StringTable.mError_0166 = "0166하시기 바랍니다 확인 &quot;사용 설정 =&gt; 통신 =&gt; NMS '것과A\u200b\u200b '로 설정하고, 프로그램의 권한이 올바르게 설정되어 있는지.";
		StringTable.mError_0167 = "0167 잘못된 입력!";
		StringTable.mError_0168 = "'@'값을 0168을 선택하세요!";
		StringTable.mError_0169 = "0169 사용 가능한 네트워크 연결이 없습니다. 라우팅은 인터넷 연결이 필요합니다!";

		StringTable.mError_0170 = "0170 트랙 이름을 변경하지 못했습니다!";
		StringTable.mError_0171 = "0171은 트랙 이름의 자동 결정을 위해, 어드레스 맵에서 현재 위치로부터 결정된다. 이 온라인 서비스를 사용하는 경우,이 함수는 인터넷 연결을 사용할 경우에만 사용할 수 있습니다. <br><br> 당신은 인터넷 연결이 없습니다.";
		StringTable.mError_0172 = "0172은 트랙 이름의 자동 결정을 위해, 어드레스 맵에서 현재 위치로부터 결정된다. 그것은 당신이 티켓을 열었습니다, 현재의 위치를\u200b\u200b 판별 할 수 없습니다?";
		StringTable.mError_0173 = "0173 라우팅은 라우팅이 중지되었습니다 '최종 삽입에서 만 점'으로 만 가능합니다.";
		StringTable.mError_0174 = "0174 더 이상 '실행 취소'단계 가능합니다.";

		StringTable.mError_0175 = "자동으로 생성 된 트랙 이름을 사용하여 0,175 실패.";
		StringTable.mError_0176 = "0176 검색 오류 (위치 \u200b\u200b데이터는 읽을 수 없습니다)";
		StringTable.mError_0177 = "0177 작업이 실패했습니다!";
		StringTable.mError_0178 = "지도 파일을 다운로드하려고 0178가 너무 많은 사용자가, 나중에 다시 시도하십시오.";
		StringTable.mError_0179 = "0179 오류 다운로드가 발생했습니다. 오류가 계속 발생하면 support@vendor.example을 가게!, 다시 시도하십시오. 오류 :";

		StringTable.mError_0180 = "0180에게 잘못된 좌표!";
		StringTable.mError_0181 = "0181 트랙을 열기 전에 편집 모드를 종료하십시오.";
		StringTable.mError_0182 = "이 사전 정의 된 소스에서 오기 때문에 0,182 웨이 포인트를 삭제할 수 없습니다 (온라인 또는 사전로드 웨이 포인트)";
		StringTable.mError_0183 = "0183 웨이는 트랙의 일부이기 때문에, 트랙을 편집 한 후 항목을 삭제할주세요 삭제 될 수 없다.";

		// mID holds a 40-character string made only of digits, unlike the translated text around
		// it. It is assigned like any other field.
		StringTable.mID = "3335333136343035333432333831373335333136";

		// Three local Strings let several header fields share a value. mPropertyHeader and
		// mValueHeader both receive Label1, so they hold the very same String object.
		// mOverlayHeader receives Label0 and mSettingHeader Label2. Strings are immutable, so the
		// sharing means nothing beyond equal text.
		String Label0 = "통계";
		String Label1 = "통계 값";
		String Label2 = "통계 설정";

		StringTable.mOverlayHeader			= Label0;
		StringTable.mPropertyHeader			= Label1;
		StringTable.mValueHeader			= Label1;
		StringTable.mSettingHeader			= Label2;
		StringTable.mStatisticManagement	= "통계 관리";

		// Statistic properties
		StringTable.mPropertyPageSliding = "페이징 레이트 (들)";
		StringTable.mPropertyPageSlidingInfo = "이 값은 조종실 뷰 통계 값에 대한 페이징 속도를 결정 lägt.";
		StringTable.mPropertyWeight = "체중 (kg)";
		StringTable.mPropertyWeightInfo = "이 값은 사용자의 체중을 포함한다. 이것은 소비 칼로리 계산에 필요하다.";
		StringTable.mPropertySize = "높이 (cm)";
		StringTable.mPropertySizeInfo = "이 값은 사용자의 신체 크기가 포함되어 있습니다. 이것은 소비 칼로리 계산에 필요하다.";
		StringTable.mPropertyAge = "나이 (J)";
		StringTable.mPropertyAgeInfo = "이 값은 사용자의 연령이 포함되어 있습니다. 이것은 소비 칼로리 계산에 필요하다.";
		StringTable.mPropertyActivateSwap = "자동차의 활성화. 페이지 나누기";
		StringTable.mPropertyActivateSwapInfo = "이 옵션을 사용하면 값 aktvieren 오프 자동 통계를 변경할 수 있습니다.";
		// mPropertySex and mPropertyGender both read 섹스, and each has its own _Info text. The two
		// choices follow as mPropertySex_Man and mPropertySex_Woman.
		StringTable.mPropertySex = "섹스";
		StringTable.mPropertySexInfo = "이 값은 사람의 성을 포함한다.";
		StringTable.mPropertyGender = "섹스";
		StringTable.mPropertyGenderInfo = "이 사람의 사람 섹스가 포함되어 있습니다.";
		StringTable.mPropertySex_Man = "사람";
		StringTable.mPropertySex_Woman = "여성";
		StringTable.mPropertyMovement = "활동";
		StringTable.mPropertyMovementInfo = "이 값은 스포츠의 종류를 포함";
		StringTable.mPropertySportType = "활동";
		StringTable.mPropertySportTypeInfo = "이 값은 스포츠의 종류를 포함";
		StringTable.mPropertyFitness = "피트니스";
		StringTable.mPropertyFitnessInfo = "이 값은 체력 수준을 포함";
		StringTable.mCalorieEinheit = "단위";
		StringTable.mCalorieEinheitInfo = "어느 단위로 표시 할 것으로 예상";
		// The calorie unit labels match the statistic value names further down: kilocalories, a
		// half-litre beer, apple juice, a 150 g item and a pair of sausages. The apple juice label
		// writes 0,5l with a comma, while the beer label and mValueApfelsaft_Name write 0.5L.
		StringTable.mCalorieEinheitKCAL = "킬로 칼로리";
		StringTable.mCalorieEinheitBier = "맥주 0.5L";
		StringTable.mCalorieEinheitApfelsaft = "사과 주스 0,5l";
		StringTable.mCalorieEinheitSchnitzel = "소시지 닭 꼬치 150g";
		StringTable.mCalorieEinheitFrankfurter = "소시지 (쌍)";
		StringTable.mAlertBoxReset = "통계 값을 재설정";
		StringTable.mAlertBoxResetSu = "그들은 정말 현재의 통계 값을 재설정 하시겠습니까?";
		// The four mIcon fields hold English identifiers equal to their own field names without
		// the m prefix, not Korean text.
		StringTable.mIconProperty = "IconProperty";
		StringTable.mIconReset = "IconReset";
		StringTable.mIconSetting = "IconSetting";
		StringTable.mIconValues = "IconValues";
		// Each statistic value has a _Name with its unit in parentheses and a _Desc sentence. The
		// units are km / 시간 for speeds, BPM for pulse, km for distances, M or m for heights, M / H
		// for height per hour and 분 / km for pace.
		StringTable.mValueCurSpeed_Name = "SPD. (km / 시간)";
		StringTable.mValueCurSpeed_Desc = "이 값은 사용자의 현재 속도를 나타낸다.";
		StringTable.mValueMaxSpeed_Name = "Max.Geschw. (km / 시간)";
		StringTable.mValueMaxSpeed_Desc = "이 값은 최대를 보여줍니다. 사용자의 속도.";
		StringTable.mValueMinSpeed_Name = "Min.Geschw. (km / 시간)";
		StringTable.mValueMinSpeed_Desc = "이 값은 분을 나타냅니다. 사용자의 속도.";
		StringTable.mValueAvgSpeed_Name = "감사합니다. SPD. (km / 시간)";
		StringTable.mValueAvgSpeed_Desc = "이 값은 사용자의 평균 속도를 표시합니다.";
		StringTable.mValueCurHeartRate_Name = "펄스 (BPM)";
		StringTable.mValueCurHeartRate_Desc = "이 값은 사용자의 전류 펄스를 나타낸다.";
		StringTable.mValueMaxHeartRate_Name = "최대. 펄스 (BPM)";
		StringTable.mValueMaxHeartRate_Desc = "이 값은 최대를 나타냅니다. 사용자에게 펄스.";
		StringTable.mValueAvgHeartRate_Name = "으로. 펄스 (BPM)";
		StringTable.mValueAvgHeartRate_Desc = "이 값은 사용자의 평균 심박수를 나타낸다.";
		StringTable.mValueDistance_Name = "거리 (km)";
		StringTable.mValueDistance_Desc = "이 값은 사용자의 거리를 여행을 나타냅니다.";
		StringTable.mValueTarget_Name = "대상 거리 (km)";
		StringTable.mValueTarget_Desc = "이 값은 목적지 투어 현재 위치로부터의 거리를 나타낸다.";
		StringTable.mValueTargetTotal_Name = "투어 길이 (km)";
		StringTable.mValueTargetTotal_Desc = "이 값은 현재 투어의 길이를 나타냅니다.";
		StringTable.mValueCurAltitude_Name = "높이 (m)";
		StringTable.mValueCurAltitude_Desc = "이 값은 사용자의 전류 레벨을 나타낸다.";
		StringTable.mValueMaxAltitude_Name = "Max.Höhe (M)";
		StringTable.mValueMaxAltitude_Desc = "이 값은, 사용자가 지금까지 달성 한, 가장 높은 수준을 나타낸다.";
		StringTable.mValueMinAltitude_Name = "Min.Höhe (M)";
		StringTable.mValueMinAltitude_Desc = "이 값은, 사용자가 지금까지 달성 한, 낮은 수준을 나타낸다.";
		StringTable.mValueGaiAltitude_Name = "높이의 이득 (M)";
		StringTable.mValueGaiAltitude_Desc = "이 값은 사용자의 모든 이득의 총량을 나타낸다.";
		StringTable.mValueLosAltitude_Name = "높이의 손실 (m)";
		StringTable.mValueLosAltitude_Desc = "이 값은 사용자의 모든 손실의 총량을 나타낸다.";
		StringTable.mValueHighPerTimeGain_Name = "높이 이득 / 시간 (M / H)";
		StringTable.mValueHighPerTimeGain_Desc = "이 값은 시간당 고도 이득을 나타낸다";
		StringTable.mValueHighPerTimeLoss_Name = "높이 손실 / 시간 (M / H)";
		StringTable.mValueHighPerTimeLoss_Desc = "이 값은 시간당 높이 손실을 나타낸다";
		StringTable.mValueTime_Name = "시간 (H : M : S)";
		StringTable.mValueTime_Desc = "이 값은 기록 통계의 시작 이후 경과 한 시간을 나타낸다.";
		StringTable.mValueCurPace_Name = "페이스 (분 / km)";
		StringTable.mValueCurPace_Desc = "이 값은 사용자의 현재의 템포를 나타낸다.";
		StringTable.mValueAvgPace_Name = "Durch.Tempo (분 / km)";
		StringTable.mValueAvgPace_Desc = "이 값은 사용자의 평균 속도를 나타냅니다.";
		StringTable.mValueMaxPace_Name = "Max.Tempo (분 / km)";
		StringTable.mValueMaxPace_Desc = "이 값은 사용자의 최고 속도를 나타낸다.";
		StringTable.mValueCalo_Name = "열량 (킬로 칼로리)";
		StringTable.mValueCalo_Desc = "이 값은 (추정) 칼로리를 나타냅니다.";
		StringTable.mValueBier_Name = "맥주 (0.5L)";
		StringTable.mValueBier_Desc = "이 값은 '소비'의 맥주를 나타냅니다.";
		StringTable.mValueApfelsaft_Name = "사과 주스 (0.5L)";
		StringTable.mValueApfelsaft_Desc = "이 값은 '소비'사과 주스를 나타냅니다.";
		StringTable.mValueSchnitzel_Name = "소시지 닭 꼬치 (150g)";
		StringTable.mValueSchnitzel_Desc = "이 값은 '소비'소시지 닭 꼬치를 나타냅니다.";
		StringTable.mValueFrankfurter_Name = "소시지 (쌍)";
		// This description field is spelled mvalueFrankfurter_Desc, with a lower-case v, unlike
		// mValueFrankfurter_Name on the line before and the other mValue fields. A search for
		// mValueFrankfurter_Desc will not find it.
		StringTable.mvalueFrankfurter_Desc = "이 값은 '소비'프랑크푸르트를 나타낸다";
		StringTable.mValueCompAngle_Name = "코스 각도 (°)";
		StringTable.mValueCompAngle_Desc = "이 값은 현재 과정 각도를 나타낸다.";

		// Vote message
		StringTable.mVotingMessage = "원숭이 @지도 당신이 좋아합니까?\n우리는 매우 당신의 검토를 부탁드립니다!";

		StringTable.mPrioStatItemInfo = "디스플레이 우선 순위 (순서)";
		StringTable.mPrioValueStatItemInfo = "우선 순위 값";
		StringTable.mSizeStatItemInfo = "디스플레이 크기";

		StringTable.mBigSizeStatItemInfo = "멋진 프리젠 테이션";

		// Prio ranges
		StringTable.mPrioRange1StatItemInfo = "매우 높은 (30 ~ 39)";
		// Four priority bands of ten: 30-39, 20-29, 10-19 and 0-9, with range 1 the highest. A
		// priority of 25 falls in range 2, and one of 9 in range 4. These bounds exist only as
		// text.
		StringTable.mPrioRange2StatItemInfo = "높은 (20 ~ 29)를";
		StringTable.mPrioRange3StatItemInfo = "수단 (10 ~ 19)";
		StringTable.mPrioRange4StatItemInfo = "중요하지 않은 (0-9)";

		// 3D Map View
		StringTable.mWarn3DNotOpenDirect = "3D지도는 직접 열 수 없습니다.";
		StringTable.mWarn3DNoDataAvailable = "어떤 3D 아직이 지역에 대한 데이터가 없습니다!";
		// Lists the map types with 3D support as \n-separated lines, each starting with a dash.
		StringTable.mWarn3DMapNotAvailable = "3D 모드에서 가능하지 현재지도.\n현재 3D지도 :\n- Kompass 하이킹지도,\n- 오스트리아 / 티롤,\n- 독일,\n- OpenStreetMap에서\n- OpenCycleMap,\n- SwissMap.";
		StringTable.mWarn3DMapNotInOS = "3D는이 OS를 사용할 수 없습니다 매핑합니다.";

		StringTable.mWarnNewContentServer = "내용 서버에 갱신하고, 로컬 업데이트없이 사용할 수 없다.\n지금 업데이트?";
		StringTable.mWarnAllProgrammRights = "'항상 허용'을 클릭하시기 바랍니다 모든 프로그램 권한을 설정! 이것이 가능하지 않다면, 권한은 프로그램이 시작되기 전에 설정되어야한다 (이 www.vendor.example/rights.shtml에서이 정보를 찾을 수있다).";
		StringTable.mWarnCopyWillLastLong = "복사 및 삭제 카드는 시간이 오래 걸릴 수 있습니다, 배터리가 충전되어 있는지 확인하시기 바랍니다!";
		StringTable.mWarnLowMemory = "메모리 카드에 아주 작은 메모리를!";
		StringTable.mWarnMaybeDeleteStuff = "아마도 순. 지우기지도 또는 불필요한 데이터.";
		StringTable.mWarnFreeForOneYear = "이 원숭이 @ 맵 버전은 년 동안 당신에게 공개되었습니다!";
		StringTable.mWarnNoExtMemoryCard = "발견 된 외부 메모리 카드가 없었다. 으로 'OK', 데이터는 내부 (작은) 메모리에 기록됩니다.";
		StringTable.mWarnGmailReopenTrack = "때문에 제한하려면 종료와 함께 Gmail은 원숭이 @ 맵을 중지 한 후 다시 첨부 파일을 열어야합니다!";

		// Copy options
		StringTable.mChoiceCopyOptions = "복사 옵션";
		// Two copy options: index 0 copies the maps, and index 1 says the old directory will be
		// deleted. mChoiceCopyOldDirUsed below says the old directory is kept and ends with <br>.
		StringTable.mChoiceCopyOptionsValues = new String[] {"카드 복사", "이전 디렉터리가 삭제됩니다"};
		StringTable.mChoiceCopyOldDirUsed = "이전 디렉터리가 유지됩니다! <br>";

		// Apemap dir choice
		StringTable.mChoiceApemapDir = new String[] {"Apemap 디렉토리", "에", ". 변경"};

		// Terms of use
		StringTable.mChoiceTermsOfUse = new String[] {"이용 약관", "쇠퇴", "동의"};

		// Map open dialog

		StringTable.mChoiceMapOpen = "지도를 열고";
		StringTable.mChoiceMapOpenDetails = "카드에서 메뉴 카드를 선택하세요!";

		// Tour dialogs

		StringTable.mChoiceTourSearch = "투어 검색";
		StringTable.mChoiceTourSearchDetails = "검색 투어";
		StringTable.mChoiceTourInfo = "관광 안내";

		// Connection problems dialog

		StringTable.mChoiceConnectErr = "연결 오류";
		StringTable.mChoiceConnectErrDetails = "새로운 시도를 시작?";

		// Do you want to cancel ?
		StringTable.mDoYouWantToCancel = "당신이 정말로 취소 하시겠습니까?";
		StringTable.mAppCommandExecutionListTitle = "운영";

		// Lizenseingabe
		StringTable.mLizenzeingabe = "로열티 입력";
		// Blocking Read
		StringTable.mBlockingRead = "차단 된 읽기";
		// Daten abgleich
		StringTable.mDatenAbgleichAbbruch = "클린 실행, 당신은 정말 취소 하시겠습니까?";

		// Client service question
		StringTable.mClientServiceQuestion = "이 기능은 지금 플레이 구글에 설치, ApemapService이 필요? (예, 원숭이 @지도 한 후 다시 시작해야하는 경우)";


		// QuckCommands
		StringTable.mAppCmdsTitle = "빠른 명령";
		// The quick-command visibility choices are three separate fields, not an array.
		// mAppCmdsVisLeft and mAppCmdsVisRight hold the same words as mKeyAssign_Left and
		// mKeyAssign_Right.
		StringTable.mAppCmdsVisNo = "표시하지 않음";
		StringTable.mAppCmdsVisLeft = "왼쪽에";
		StringTable.mAppCmdsVisRight = "오른쪽에";

		// Function assignments
		StringTable.mAnsichtDialog = "보기 -&gt; 대화";
		// Both view paths, this one and mAnsichtDialog before it, use -&gt; as their arrow.
		StringTable.mAnsichtFunktionszeile = "보기 -&gt; Funkionszeile";

		// PayManger
		StringTable.mPayErrorKaufInArbeit = "구매가 이미 진행 중입니다, 시작하기 전에이 프로그램을 닫으십시오.";
		// Ends with an opening parenthesis and the label 코드 with a colon, so the text stops before
		// the code it introduces.
		StringTable.mPayLicenseAlreadyActive = "당신의 이미 전화 활성 라이센스에이 제품에 대해 구매가 필요하지 않습니다. (코드 :";
		StringTable.mPayNoPriceDownload = "이 제품의 가격은 당신이 인터넷에 연결되어, 다운로드 할 수 없습니다?";
		StringTable.mPayWaitForPayment = "지불을 위해 대기 중 ...";
		// The purchase question is split over two fields, and the second holds only the closing
		// word and its question mark.
		StringTable.mPayProductQuestion = "당신은 제품을 원하십니까";
		StringTable.mPayProductQuestionBuy = "구매?";
		StringTable.mPayPrice = "가격 :";
		StringTable.mPayErrorPayment = "결제 실패!";

		// Sound Record
		StringTable.mSoundsRecord = "기록";
		StringTable.mSoundsSource = "출처";
		// States the 30-second recording limit in text only; no separate number for it is set
		// here.
		StringTable.mSoundsRecordingTimeMax = "최대. 녹음 시간은 30 초입니다";
		StringTable.mSoundsNoRecordingSupp = "녹음 된 오디오 파일은 지원되지 않습니다!";
		StringTable.mSoundsRecordUntilNow = "지금까지 :";
		StringTable.mSoundsViewSelect = "선택";
		StringTable.mSoundsViewRecord = "기록";
		StringTable.mSoundsViewPlay = "놀이";
		StringTable.mSoundsViewVibrate = "진동";
		StringTable.mSoundsViewReset = "백";
		StringTable.mSoundsViewSelectAudio = "오디오 파일을 선택합니다";

		// Download PopUp
		StringTable.mMapDownlFinishedRestart = "성공적으로 다운로드 ApeMap 이제 다시 시작하십시오!";

		// Poi contextMenu
		StringTable.mDeletePoi = "삭제";

		StringTable.mPoiDetails = "세부";
		StringTable.mPoiNavTo = "지점으로 이동";

		// StringKeys für TourInfo

		StringTable.mImage = "그림";
		StringTable.mCamera = "카메라";
		StringTable.mGallery = "갤러리";
		StringTable.mCategory = "범주";
		StringTable.mDeletePoiAndChildren = "이 포이 모든 '@'어린이이 삭제를 원하십니까?";
		StringTable.mCanNotDeletePoiFromTour = "이 투어의\u200b\u200b 일부이기 때문에 포이 삭제할 수 없습니다";
		StringTable.mLoadingThumbnail = "사진은로드 ...";
		StringTable.mFunctionNotAvailableForMap = "이 기능은 2D 모드에서만 사용할 수 있습니다.";
		StringTable.mShowPois = "보기 관심 장소";
		StringTable.mPoiCategories = "포이 카테고리";

		// New HeightData
		StringTable.mNewHeightDataAvailable = "새로운 3D 고도 데이터 사용 가능 - 온라인 다운로드하십시오!";

		// mCmdWhistleDetection
		StringTable.mCmdWhistleDetection = "Pfeif 인식";
		StringTable.mCmdWhistleDetectionDetail = "휘파람 소리가 검출 될 때 장치의 스크린 Pfeif 검출 수단에 의해 자동적으로 턴온 될";

		// mCmdLayerSwitch
		StringTable.mCmdLayerSwitch = "카드 및 더 많은";
		StringTable.mCmdLayerSwitchDetail = "그래서 당신은 신속하게 전환 할 수 있습니다 명확하게 매핑 및 오버레이";

		// mCmdToggleRasterLayer
		StringTable.mCmdToggleRasterLayer = "그리드 오버레이 온 / 오프";
		StringTable.mCmdToggleRasterLayerDetail = "그래서 당신은 신속하고 쉽게에 오버레이 끄고 화면 수 있습니다.";

		// StringKeys für LayerPane

		StringTable.mLayerTabMaps = "카드";
		StringTable.mLayerTabPois = "관심 장소 (POI)";
		StringTable.mLayerTabView = "디스플레이";

		// File InfoDialog

		StringTable.mBuildInfoTitle = "(C) 예제 소프트웨어, 무단 전재 및 재배포 금지";
		// Ends with <br>, just as mContainedOfflineMaps begins with one.
		StringTable.mBuildInfo = "이 소프트웨어는 OpenStreetMap에의 OpenScienceMap 라이브러리와지도 데이터가 포함되어 있습니다. <br>";

		// Preloader

		StringTable.mOf = "부터";
		// mOutOfValidArea and mOutOfValidAreaPl hold identical text, and both end with a colon.
		StringTable.mOutOfValidArea = "당신은 다음 나침반 카드에 대한 라이센스를 가지고 있지만, 범위를 벗어나 자신을 찾을 :";
		StringTable.mOutOfValidAreaPl = "당신은 다음 나침반 카드에 대한 라이센스를 가지고 있지만, 범위를 벗어나 자신을 찾을 :";
		StringTable.mLoading3DData = "3D 데이터를로드 ...";

		// Heart Rate Monitor
		StringTable.mConnectHeartRateDevice = "두";
		StringTable.mDisconnectHeartRateDevice = "도킹 해제";
		// Unlike most strings here, this one holds literal < and > characters rather than &lt; and
		// &gt; entities, and its words are German rather than Korean.
		StringTable.mNoHeartRateDeviceConnected = "<Pulsgurt nicht gekoppelt>";
		// The three device-state texts each start with @, followed by the state in parentheses.
		StringTable.mHeartRateDeviceConnecting = "@ (연결 ...)";
		StringTable.mHeartRateDeviceConnected = "@ (연결)";
		StringTable.mHeartRateDeviceDisconnected = "@ (연결되지 않음)";

		// Bluetooth
		StringTable.mBluetoothNotEnabledMessage = "블루투스가 꺼져 있습니다. 이 설정 / 연결 / 블루투스 활성화 해주세요.";
	}
}
