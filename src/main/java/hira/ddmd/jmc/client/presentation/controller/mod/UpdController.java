/*
 * Runs the client's module update cycle. It reads an update.properties resource from the classpath
 * and, at startup, picks this client's update day from a hash of the ykiho value, then updates at
 * once or schedules a timer. requestUpdate sends the installed module list (release.xml) through
 * the Agent and moves the returned files into the downloads directory, tagging each module with a
 * restart code. It also opens a lock file named update, which processUpdate releases after
 * updateModules has backed up, installed or rolled back the files. updateModules writes the merged
 * release.xml, a serialized result file that sendResultModInfs later reports, and a deleted.dat
 * list. Callers must run processUpdate after requestUpdate returns a positive code. An atomic flag
 * set by every server request keeps a pending timer task from running a second update.
 */
package hira.ddmd.jmc.client.presentation.controller.mod;

import hira.ddmd.jmc.agent.Agent;
import hira.ddmd.jmc.agent.AgentListener;
import hira.ddmd.jmc.client.ApplicationBootstrap;
import hira.ddmd.jmc.client.ApplicationProcessUtils;
import hira.ddmd.jmc.client.ClientContext;
import hira.ddmd.jmc.client.presentation.Launcher;
import hira.ddmd.jmc.client.presentation.ProgressInterface;
import hira.ddmd.jmc.client.presentation.controller.NoticeController;
import hira.ddmd.jmc.client.presentation.controller.mng.SystemInfoController;
import hira.ddmd.jmc.client.presentation.form.mod.UpdModInfListDialog;
import hira.ddmd.jmc.client.presentation.form.mod.UpdateDialog;
import hira.ddmd.jmc.client.presentation.util.GUIUtils;
import hira.ddmd.jmc.client.presentation.util.SgMessageHnd;
import hira.ddmd.jmc.client.util.GUIExecutor;
import hira.ddmd.jmc.common.DdmdException;
import hira.ddmd.jmc.common.DdmdMessage;
import hira.ddmd.jmc.common.crypto.CryptoException;
import hira.ddmd.jmc.common.crypto.DataDigest;
import hira.ddmd.jmc.common.crypto.SecurityProvider;
import hira.ddmd.jmc.common.dto.ModUpdInf;
import hira.ddmd.jmc.common.dto.ModUpdReq;
import hira.ddmd.jmc.common.dto.ModUpdRes;
import hira.ddmd.jmc.common.util.IOUtilsEx;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOExceptionWithCause;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Only one instance exists, created by getInstance, and it owns the timer and the run-once flag.
 * Notice and connection checks come from the NoticeController base class.
 */
public class UpdController extends NoticeController {

    final private Logger logger          = Logger.getLogger(UpdController.class);

    /**
     * Classpath resource read by loadUpdateProperties. The keys used are update.on.start.enable,
     * date.pattern and period.pattern in startupUpdate, and checksum.check in the two request
     * methods.
     */
    private static final String MOD_PROPERTIES_FILE_NAME = "update.properties";

    /**
     * The same file name is used in two places: the update directory holds the installed module
     * list, and the downloads directory holds the list of modules to install that requestModInfs
     * writes.
     */
    public static final String MOD_INFOS_NAME = "release.xml";

    /**
     * Serialized ModUpdReq that updateModules writes in the update directory and that
     * sendResultModInfs reads, deletes and sends to the server.
     */
    private static final String MOD_RES_FILE_NAME = "updated.dat";
    // instance
    private static UpdController instance;
    // fields
    private Properties updateProperties;
    /**
     * Created only when startupUpdate delays the update, as a daemon timer so a pending task does
     * not keep the JVM running.
     */
    private Timer updateTimer;
    /**
     * Set to true by sendModInfs and requestModInfs. When the delayed task fires and finds it set,
     * it does nothing, because an update request has already run in this process.
     */
    private AtomicBoolean updateOnce = new AtomicBoolean(); // 일회이상의 업데이트를 방지

    /**
     * The properties are loaded only once here. The two request methods reload the file on each
     * call to read checksum.check.
     */
    private UpdController(){
        updateProperties = loadUpdateProperties();
    }

    /**
     * Synchronized so that two threads calling at the same time for the first time still create a
     * single instance.
     */
    public synchronized static UpdController getInstance(){
        if( instance == null ) {
            instance = new UpdController();
        }
        return instance;
    }
    /**
     * update properties 파일을 읽어들인다.
     * @return properties
     */
    private Properties loadUpdateProperties(){
        String name = MOD_PROPERTIES_FILE_NAME;
        Properties prop = new Properties();
        try{
            ClassLoader cl = this.getClass().getClassLoader();
            URL url = cl.getResource(name);
            if( url == null ) return prop;
            InputStream in = url.openStream();
            if( in == null ) return prop;
            try{
                prop.load(in);
            }finally{
                IOUtils.closeQuietly(in);
            }
        }catch(Throwable t){
            // Any Throwable, including a load error from a malformed file, is only logged, and the
            // properties loaded so far are returned.
            logger.warn(name + " 설정 파일을 읽지 못했습니다.", t);
        }
        return prop;
    }
    /**
     * properties 의 설정값대로 업데이트를 동작시키기위한 타이머를 설정한다.
     * @param forceUpdate 타이머설정을 사용하지않고 업데이트를 강제로 수행
     *
     * @return int
     * @throws Exception
     */
    public int startupUpdate( boolean forceUpdate ) throws Exception {
        int periodPattern = 0;
        // year, month and day are captured before the loop below moves this calendar to other
        // dates.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        if( !forceUpdate ) {
            // 업데이트 사용 유무
            boolean updateOnStartEnable = "true".equalsIgnoreCase(
                updateProperties.getProperty("update.on.start.enable", "false"));
            // Only the exact text true, in any letter case, turns on the startup update.
            if( !updateOnStartEnable ) return 0;

            // A comma-separated list of days of the month, where each item is a single day or a
            // range. For example, "25-27, 10" becomes [10, 25, 26, 27] after sorting.
            String datePattern = updateProperties.getProperty("date.pattern", "");
            List<Integer> days = new ArrayList<Integer>();
            // An item that fails to parse is logged and skipped, and the other items still count.
            for( String date : datePattern.split(",") ) {
                try {
                    date = date.trim();
                    if( date.contains("-") ) {
                        String[] period = date.split("-");
                        int s = Integer.parseInt(period[0]);
                        int t = Integer.parseInt(period[1]);

                        // A reversed range such as 27-25 is swapped, so it is treated as 25-27.
                        if( s > t ) {
                            int temp = s; s = t; t = temp;
                        }

                        // days.contains keeps a day listed in two items from being added twice. A
                        // duplicate would give that day a larger share of the hash buckets.
                        for( ; s <= t; s++ ) {
                            if( !days.contains(s) ) {
                                // 해당 월에 존재하지않는 값인경우 적용되지않음
                                // e.g. 2018년2월30일
                                calendar.set(year, month, s);
                                // The calendar rolls invalid dates over to the next month, so the
                                // day read back differs. For example, the 30th in February comes
                                // back as a March date and is dropped, so ranges such as 1-31
                                // adapt to the month's length.
                                if( calendar.get(Calendar.DATE) == s ) {
                                    days.add(s);
                                }
                            }
                        }
                    }
                    else {
                        int s = Integer.parseInt(date);
                        if( !days.contains(s) ) {
                            calendar.set(year, month, s);
                            if( calendar.get(Calendar.DATE) == s ) {
                                days.add(s);
                            }
                        }
                    }
                }
                catch( Throwable t ) {
                    logger.warn("알 수 없는 날짜 형식입니다: " + date, t);
                }
            }
            // The list is sorted so the hash index picks the same day no matter how the items were
            // ordered in the property.
            Collections.sort(days);
            logger.debug(days + "일 중에 프로그램 업데이트를 수행합니다.");
            String ykiho = SystemInfoController.getYkiho();
            DataDigest digest = ClientContext.getInstance().getSecurityProvider().openDataDigest("MD5");
            // The MD5 digest of the ykiho bytes is read as a non-negative number, so the same
            // client gets the same bucket every month while different clients spread over the
            // allowed days.
            BigInteger hashnum = new BigInteger(1, digest.digest(ykiho.getBytes()));
            // Example: with days [10, 25, 26, 27] and a hash whose remainder modulo 4 is 2, the
            // index is 2 and the update day is 26.
            int index = hashnum.mod(BigInteger.valueOf(days.size())).intValue();
            int updateDay = days.get(index);
            calendar.set(year, month, updateDay);
            logger.info(new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime()) + "에 프로그램 업데이트를 수행합니다.");

            // 현재 날짜가 업데이트 날짜와 일자가 다르다면 업데이트를 수행하지않음
            if( day != updateDay ) return 0;

            try {
                // The delay in minutes. A negative value or text that is not a number becomes 0,
                // which means update at once.
                periodPattern = Integer.parseInt(updateProperties.getProperty("period.pattern", "0"));
                if( periodPattern < 0 ) periodPattern = 0;
            }
            catch( NumberFormatException e ) {
                periodPattern = 0;
            }

            // 가변적으로 업데이트 수행을 위해 랜덤하게 몇분 뒤에 업데이트할지 결정
            if( periodPattern > 0 ) {
                // A random delay in [0, periodPattern). For example, 30 gives 0 to 29 minutes, and
                // a result of 0 takes the immediate branch below.
                Random rand = new Random();
                periodPattern = rand.nextInt(periodPattern);
            }
        }
        // Reached at once when forceUpdate is true, or when the random delay came out as 0.
        if( periodPattern == 0 ) {
            logger.info("프로그램 업데이트를 즉시 진행합니다.");
            // showRequest is true, so the request dialog is shown while the request is being sent.
            // processUpdate runs only for positive codes, because requestUpdate keeps the update
            // lock only in that case.
            int result = this.requestUpdate(null, true);
            if( result > 0 ){
                this.processUpdate(null);
            }
            return result;
        }
        else {
            // A fresh calendar gives the current time, to which the random minutes are added for
            // the timer's run date.
            calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, periodPattern);
            Date updateDate = calendar.getTime();
            logger.info(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(updateDate) +
                ", " + periodPattern + " 분 뒤에 프로그램 업데이트를 진행합니다.");

            updateTimer = new Timer("Update Timer", true);
            updateTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Skips the run if sendModInfs or requestModInfs has already run, for example
                    // when the user updated manually before the timer fired.
                    if( updateOnce.get() ) {
                        logger.debug("이미 업데이트가 수행되었습니다.");
                        return;
                    }
                    // 메인 프로그램이 로드될 때까지 대기
                    while( !Launcher.getInstance().isLoaded() ) {
                        try {
                            Thread.sleep(1000L);
                        }
                        catch( InterruptedException e ) {
                            return;
                        }
                    }
                    // The task first polls once a second until the Launcher reports it is loaded,
                    // and an interrupt ends the task. Then it runs the request with showRequest
                    // false, so the dialog appears only once download progress arrives.
                    try {
                        int result = UpdController.this.requestUpdate(null, false);
                        if( result > 0 ){
                            UpdController.this.processUpdate(null);
                        }
                        // Code 1 needs no restart, so leftover files from earlier updates are
                        // removed now. Any higher code unloads the Launcher with that code, which
                        // handles the restart.
                        if( result == 1 ){
                            ApplicationBootstrap.deletePreviousUpdatedFiles();
                        }
                        else if( result > 1 ) {
                            Launcher.getInstance().unload(result);
                        }
                    }
                    catch( Throwable t ) {
                        logger.error("업데이트 도중 오류가 발생하였습니다.", t);
                        JOptionPane.showMessageDialog(null, "업데이트 도중 오류가 발생하였습니다.", "업데이트", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }, updateDate);
            // Returns 0 because the update has only been scheduled.
            return 0;
        }
    }
    /**
     * 업데이트를 수행한다.
     * 서버에서 전송 받은 정보를 바탕으로
     * 기존의 파일을 삭제하고 지정된 버전의 파일을 업데이트한다.
     *
     * @param updateDialog 업데이트 상태를 알려주기위한 업데이트 다이얼로그
     */
    public void updateModules(UpdateDialog updateDialog) {
        File preInfFile = new File(SystemInfoController.getUpdateDirectory(), MOD_INFOS_NAME);
        // If requestModInfs wrote no download list, for example because the server answered with
        // no updates, the method does nothing.
        File newInfFile = new File(SystemInfoController.getUpdateDownloadsDirectory(),MOD_INFOS_NAME);

        // 다운로드된 릴리즈 파일이 없는 경우는 업데이트하지 않음.
        if (!newInfFile.exists())
            return;

        //현재 설치된 모듈정보 목록
        List<ModUpdInf> prevModInfs = getCurrentModuleInfos();
        //업데이트 요청된 모듈 리스트 (다운로드된 릴리즈파일로부터 생성)
        List<ModUpdInf> uptModInfs = parse(newInfFile);

        // idx counts the handled modules so the dialog can show idx*100/cnt. For 3 modules that is
        // 33, 66 and 100.
        int idx = 0;
        int cnt = uptModInfs.size();

        Throwable  err = null;

        // One random id is shared by every module record from this run, so the result file can tie
        // them together.
        String modHistId = UUID.randomUUID().toString();

        //백업 데이터 수집
        //모듈 아이디 : 원본 파일 지정
        Map<String, File> prevFiles = new HashMap<String, File>();
        //백업파일 : 원본 파일 지정
        Map<File, File> backupFiles = new HashMap<File, File>();
        // Stays false until the backup pass finishes. A failure during backup therefore only
        // reports the error and leaves the files alone.
        boolean rollbackAvailable = false;

        //삭제에 실패하여 재시작 시점에 삭제되어야 하는 파일 목록
        List<File> deleteSourceFiles = new ArrayList<File>();

        //업데이트 중 새로 기록된 파일 목록 (롤백시 삭제)
        List<File> installedFiles = new ArrayList<File>();

        // The installed release.xml is copied with its timestamp into the backup directory before
        // anything changes.
        try {
            File backupDir = SystemInfoController.getUpdateBackupDirectory();
            if (preInfFile.exists())
                FileUtils.copyFileToDirectory(preInfFile, backupDir, true);

            for( ModUpdInf uptModInf : uptModInfs ) {
                String modId = uptModInf.getModId();
                // 파일 경로
                String curPath = null;
                // This search has no break, so if the installed list has the same id twice, the
                // last path found is used.
                for (ModUpdInf prevModInf : prevModInfs) {
                    if (modId.equals(prevModInf.getModId())) {
                        curPath = prevModInf.getFndtPth();
                    }
                }

                // Uses a set so that the installed file, which the directory scan below finds
                // again, is backed up only once.
                Set<File> modIdFileList = new HashSet<File>(); //백업대상 파일
                File prevFile;
                // 해당 모듈이 현재 설치되어 있는 경우
                if (curPath != null) {
        			// Paths from the installed list are resolved under the home directory without
        			// the inside-home check that resolveInside applies to server-supplied paths.
        			prevFile = new File(SystemInfoController.getHomeDirectory(), curPath).getCanonicalFile();
        			logger.debug("현재 모듈 파일 위치: " + prevFile);

        			if (prevFile.exists())
        			    modIdFileList.add(prevFile);
                }
                // 해당 모듈이 현재 설치되어있지 않은 경우에는 업데이트 후를 예상하고 백업을 함
                else {
                    // For a module that is not installed yet, the path from the update list is
                    // used. This lets the scan below still back up older versioned files that
                    // already sit in the target folder.
                    prevFile = resolveInside(SystemInfoController.getHomeDirectory(), uptModInf.getFndtPth());
                }

                // backup대상 파일
                File prevParentFile = prevFile.getParentFile();

                // listFiles returns null if the folder does not exist, and the scan is then
                // skipped.
                File[] files = prevParentFile.listFiles();
                if (files != null) {
                    // A file belongs to the module if its name is exactly the module id, or if the
                    // character after the one that follows the id is a digit. For module core,
                    // core-1.2.jar and core are backed up, but core-util.jar is not.
                    int modIdLen = modId.length();
                    for (File file : files) {
                        String filename = file.getName();

                        if (filename.startsWith(modId)) {
                            // Since the name starts with modId, a length of modIdLen or less means
                            // the name equals the id.
                            if (modIdLen + 1 > filename.length()) {
                                if (modIdFileList.add(file))
                                    logger.debug("[" + modId + "] <- " +file + " will be deleted.");
                            } else {
                                String version = filename.substring(modIdLen + 1, filename.length());
                                if (version == null || version.length() <= 0 || !Character.isDigit(version.charAt(0)))
                                    continue;

                                if (modIdFileList.add(file))
                                    logger.debug("[" + modId + "] <- " +file + " will be deleted.");
                            }
                        }
                    }
                }

                // 백업할 파일 목록이 1개 이상 존재하는 경우에 백업을 수행함.
                if (modIdFileList.size() > 0) {
                    // resolveInside makes sure a server-supplied id cannot place the backup folder
                    // outside the backup directory.
                    File backupModDir = resolveInside(backupDir, modId);

                    if (!backupModDir.exists())
                        backupModDir.mkdirs();

                    // The folder is cleaned first so files left from an earlier run cannot be
                    // restored by mistake.
                    FileUtils.cleanDirectory(backupModDir);
                    for (File file : modIdFileList) {
                        File backupModFile = new File(backupModDir, file.getName());
                        FileUtils.copyFile(file, backupModFile, true);
                        logger.debug("이전 모듈이 다음 위치로 백업 되었습니다: " + backupModFile);
                        // Maps each backup copy to the file it came from. The rollback moves each
                        // key back onto its value.
                        backupFiles.put(backupModFile, file);
                        prevFiles.put(modId, file);
                    }
                }
            }

            // 백업이 완료된 상태이며
            // 실패시 백업에 대해서는 복구 가능함을 의미
            rollbackAvailable = true;

            // From here on a failure triggers the rollback. installedFiles records new files
            // before they are written so that a partly copied file is removed too.
            for( ModUpdInf uptModInf : uptModInfs ) {
        	    logger.debug("업데이트 대상: " + uptModInf);

                String modId = uptModInf.getModId();
                int revision = uptModInf.getModVer();
                // isDelete becomes true only for modules already installed: the old file must go
                // once its replacement is in place.
                boolean isDelete = false;

                // 경로 체크
                String curPath = null;
                // Unlike the backup pass, this search stops at the first match.
                for (ModUpdInf prevModInf : prevModInfs) {
                    if (modId.equals(prevModInf.getModId())) {
                        curPath = prevModInf.getFndtPth();
                        break;
                    }
                }

                logger.debug("이전 모듈 위치: " + curPath);

                File sourceFile;
    			// 해당 모듈이 이전에도 현재 설치되어 있는 경우
    			if (curPath != null) {
    				sourceFile = new File(SystemInfoController.getHomeDirectory(), curPath).getCanonicalFile();
    	    		isDelete = true;
    			} else {
    				// resolveInside throws an IOException if the server-supplied path would leave
    				// the home directory, which stops the update and triggers the rollback.
    				sourceFile = resolveInside(SystemInfoController.getHomeDirectory(), uptModInf.getFndtPth());
    			}

                logger.debug("대상 모듈 파일: " + sourceFile);

                // The status starts at 0, becomes 1 at the end of the loop body for each module
                // handled, and becomes 2 for every module in the catch block below. The values go
                // to the server through the result file.
                uptModInf.setModHistId(modHistId);

                //업데이트 날짜 설정(초기값)
                uptModInf.setModUpdDt(new Date(System.currentTimeMillis()));
                //업데이트 상태 설정(초기값)
                uptModInf.setModUpdStatCd(0);

                // A positive revision installs a new file. Zero or a negative revision deletes the
                // module's file.
                if (revision > 0) {
        			String s = modId + " - rev." + revision;
        			idx++;
        			updateDialog.setState(s , idx * 100 / cnt);

        			// 업데이트 모듈 필요
        			// 전송된 파일 리스트
        			File uptFileDir = resolveInside(SystemInfoController.getUpdateDownloadsDirectory(), uptModInf.getModId());
        			// requestModInfs cleans this folder before moving exactly one file into it, so
        			// the first entry is that module's download.
        			File uptFile = uptFileDir.listFiles()[0];
        			logger.debug("업데이트 모듈 파일: " + uptFile);
        			String uptFileName = uptFile.getName();
        			logger.info(sourceFile + " 을 " + uptFile + " 로 업데이트 합니다.");

        			// For any download whose name contains exe, a running process of that name is
        			// stopped first so its file can be replaced. A failure here is only logged.
        			if (uptFileName.contains("exe")) {
        				try {
        					// 실행 중인 프로세스 종료
        					ApplicationProcessUtils.killProcess(uptFileName);
        				} catch (Exception e) {
        					String message = uptFileName + " 프로세스를 종료하지 못했습니다.";
        					logger.error(message, e);
        				}
        			}

        			// The new file goes into the folder of the file it replaces, under the
        			// downloaded name.
        			File targetFile = new File(sourceFile.getParentFile(), uptFileName);
        			installedFiles.add(targetFile);
        			FileUtils.copyFile(uptFile, targetFile);

        			// A .gz download is unpacked next to itself: core.jar.gz becomes core.jar, the
        			// recorded path loses its .gz suffix, and the compressed copy is deleted.
        			if (uptFileName.endsWith(".gz")) {
        				String path = targetFile.getAbsolutePath();

        				File decompressedTargetFile = new File(path.substring(0, path.length() - ".gz".length()));
        				installedFiles.add(decompressedTargetFile);

        				if (decompressedTargetFile.exists())
        					decompressedTargetFile.delete();

        				InputStream in = null;
        				OutputStream out = null;

        				try {
        					in = new GZIPInputStream(new BufferedInputStream(new FileInputStream(targetFile)));
        					out = new BufferedOutputStream(new FileOutputStream(decompressedTargetFile));
        					IOUtils.copyLarge(in, out);
        					out.flush();
        					// The suffix is removed with substring rather than replace, so only a
        					// trailing .gz is cut and names with .gz elsewhere keep it.
        					uptModInf.setFndtPth(uptModInf.getFndtPth().substring(0, uptModInf.getFndtPth().length() - ".gz".length()));
                            // The output is closed before the checksum so the SHA-256 digest reads
                            // the complete, flushed file.
                            IOUtils.closeQuietly(out);
        					// The checksum is recorded for the unpacked file, because that file is
        					// the one the installed list will point to.
        					uptModInf.setChecksum(checksumResolve(decompressedTargetFile));
                            IOUtils.closeQuietly(in);
                            in = null;
        					// The input stream was closed and set to null just before, so the
        					// compressed file is no longer held open when it is deleted, and the
        					// finally block does not close it a second time.
        					targetFile.delete();
        					targetFile = decompressedTargetFile;

        				} finally {
        					IOUtils.closeQuietly(in);
        					IOUtils.closeQuietly(out);
        				}
        			}

        			// When the new file has the same name as the old one, the copy has already
        			// overwritten it. Deleting the old file would then remove the new one.
        			if (targetFile.getName().equals(sourceFile.getName())) {
        				isDelete = false;
        			}

        			// A file that cannot be deleted, for example one that is still in use, is
        			// listed in deleted.dat so the deletion can be tried again later.
        			if (isDelete) {
        				if (sourceFile.delete()) {
        					logger.debug(sourceFile + " 파일이 삭제되었습니다.");
        				} else {
        					// 재시작 시점에 마지막에 다시 한번 삭제 시도
        		            deleteSourceFiles.add(sourceFile);
                            logger.debug(sourceFile + " 파일은 재시작 시점에 삭제됩니다.");
        				}
        			} else {
        				logger.debug(sourceFile + " 파일은 삭제되지 않습니다.");
        			}
                }
                else {
        			// Deletion branch. The file was backed up in the first pass, so it can be
        			// removed at once and the rollback can still restore it.
        			String s = modId + " - 삭제";
        			idx++;
        			updateDialog.setState(s , idx * 100 / cnt);
        			// 삭제시 이전 파일에 대한 백업도 이미 되어 있으므로 바로 삭제 처리함.
        			if (sourceFile.delete()) {
    				    logger.debug(sourceFile + " 파일이 삭제되었습니다.");
    				} else {
    					// 재시작 시점에 마지막에 다시 한번 삭제 시도
    					deleteSourceFiles.add(sourceFile);
                        logger.debug(sourceFile + " 파일은 재시작 시점에 삭제됩니다.");
    				}
        		}

                //업데이트 상태 설정(완료)
                uptModInf.setModUpdStatCd(1);
            }

            //이전 모듈 정보와 업데이트 모듈 정보를 병합한다.
            TreeMap<String,ModUpdInf> newModInfs = new TreeMap<String,ModUpdInf>();
	        // Merge rule: entries from the update list replace installed entries with the same id,
	        // installed entries missing from the update list are kept, and ids with revision -1
	        // are removed. For example, installed {a, b, c} with updates {b rev 5, c rev -1} gives
	        // {a, b rev 5}.
	        List<String> delModIds = new ArrayList<String>();
            // Only revision -1 removes a module from the list. Other revisions of 0 or less
            // deleted the file above but keep their entry.
            for(ModUpdInf modInf : uptModInfs){
            	String modId = modInf.getModId();
            	if (modInf.getModVer() == -1) {
            		delModIds.add(modId);
            	}
                newModInfs.put(modInf.getModId(), modInf);
            }
            for(ModUpdInf preModInf : prevModInfs){
                if(!newModInfs.containsKey(preModInf.getModId()))
                    newModInfs.put(preModInf.getModId(),preModInf);
            }
            for(String delModId : delModIds)
            	newModInfs.remove(delModId);
            // The TreeMap writes the modules in id order. Overwriting the installed release.xml is
            // the last step, so a failure earlier leaves the old list in place.
            byte[] b = toDocumentByteArray(newModInfs.values());
            FileUtils.copyInputStreamToFile(new ByteArrayInputStream(b), preInfFile);

            logger.info("업데이트가 완료되었습니다.");
        }
        catch( Throwable t ) {
            // The rollback deletes every new file, then moves each backup onto its original path,
            // deleting whatever is there first. A restore that fails only changes the message
            // shown to the user. The message adds the exception text, if there is one, on a second
            // line.
            logger.error("업데이트 진행 도중 오류가 발생하였습니다.", t);
            String errorMessage = t.getMessage();
            errorMessage = "업데이트 도중 오류가 발생하였습니다."
                + (errorMessage != null ? "\n" + errorMessage : "");
            // 예외가 발생한 경우 롤백을 수행할 수 있는 경우에는 롤백 수행
            if (rollbackAvailable) {
                for (File installedFile : installedFiles) {
                    FileUtils.deleteQuietly(installedFile);
                }
                // moveFile also deletes other files in the backup folder whose names start with
                // the moved file's name. For example, restoring a.jar also removes a.jar.sig from
                // the backup folder.
                for (Map.Entry<File, File> entry : backupFiles.entrySet()) {
                    File backupFile = entry.getKey();
                    File prevFile = entry.getValue();

                    if (prevFile.exists())
                        FileUtils.deleteQuietly(prevFile);

                    try {
                        moveFile(backupFile, prevFile);
                    }
                    catch( IOException e ) {
                        errorMessage = "업데이트 실패로 복구 도중에 오류가 발생하였습니다.\n프로그램을 재설치하시기 바랍니다.";
                        logger.fatal(errorMessage, e);
                    }
                }
            }
            // The dialog is shown from the worker thread that processUpdate started, with the
            // progress dialog as its parent.
            JOptionPane.showMessageDialog(updateDialog, errorMessage, "오류", JOptionPane.ERROR_MESSAGE);
            // The exception is kept so its message goes into the result file sent to the server.
            err = t;

    		for( ModUpdInf modUpdInf : uptModInfs ) {
    			modUpdInf.setModUpdStatCd(2);
    		}
        }

        try {
    		//서버 전송을 위해 파일로 저장한다. 자동 업데이트 로직으로 인한 사용자 업데이트 실패시 오류메시지 전송을 위한 목적.
    		ModUpdReq modUpdReq = new ModUpdReq();
    		// Saved even after a failure, so the server later learns the status and error of every
    		// module through sendResultModInfs.
    		modUpdReq.setModUpdInfs(uptModInfs);

    		if (err != null)
    			modUpdReq.setErrRs(err.getMessage());

    		byte[] modresByteArray = IOUtilsEx.serialize(modUpdReq);
    		File modresFile = new File(SystemInfoController.getUpdateDirectory(), MOD_RES_FILE_NAME);
    		FileUtils.copyInputStreamToFile(new ByteArrayInputStream(modresByteArray), modresFile);
    		logger.debug("업데이트 결과 파일을 저장하였습니다.");

            // One canonical path per line, one for each file whose deletion failed above. The file
            // is written only when there is at least one such file.
            if (deleteSourceFiles.size() > 0 ) {

                PrintWriter pw = null;
                try {
                    File deletedFiles = new File(SystemInfoController.getUpdateDirectory(), "deleted.dat");
                    pw = new PrintWriter(
                        new OutputStreamWriter(
                            new FileOutputStream(deletedFiles)));
                    for( File targetFile : deleteSourceFiles ) {
                        pw.println(targetFile.getCanonicalPath());
                    }
                    pw.flush();
                }
                finally {
                    if( pw != null ) pw.close();
                }
                logger.debug("삭제 대상 목록 파일을 저장하였습니다.");
            }
        }
        catch( Throwable t ) {
            // A failure to save these files is only logged, so the cleanup below still runs.
            logger.error("업데이트 이력 정보 저장 실패", t);
        }

        try {
            File updateDownloadsDirectory = SystemInfoController.getUpdateDownloadsDirectory();
            if( logger.isDebugEnabled() ) {
                logger.debug(updateDownloadsDirectory + " 를 삭제합니다.");
            }
            // The downloads are always removed, whether the update succeeded or not. The next
            // update needs a new request from the server.
            FileUtils.deleteDirectory(updateDownloadsDirectory);
        }
        catch( Throwable ignore ) {
            logger.error(null, ignore);
        }

        try {
            File updateBackupDirectory = SystemInfoController.getUpdateBackupDirectory();
            if( logger.isDebugEnabled() ) {
                logger.debug(updateBackupDirectory + " 를 삭제합니다.");
            }
            // The backups are removed at the end of every run, because the rollback above has
            // already used them if needed.
            FileUtils.deleteDirectory(updateBackupDirectory);
        }
        catch( Throwable ignore ) {
            logger.error(null, ignore);
        }
    }
    /**
     * 현재 실행되고 있는 프로그램을 업데이트 하기위한 시작점.
     * 여기서 파일 lock="update" 생성.
     * 업데이트가 성공된 시점(또는 실패)에 파일 lock="update" 삭제.
     *
     * @return 0: 업데이트 없음, 1: 재시작 불필요, 2: 부분 재시작, 3: 전체 재시작, 4: 프로그램 재시작, -1: 에러 발생
     */
    public int requestUpdate( JFrame parent, boolean showRequest ) {
        // 업데이트 여부 확인
        if( !getConnectYN() ) return 0;
        // lock 생성을 위한 tmp 디렉토리(시스템별 상이함)
        File tempDir= SystemInfoController.getTemporaryDirectory();
        // 업데이트 하는거에 대한 lock 파일이 존재하므로 업데이트 중지
        try{
            // Returns 0 when the base class reports no connection or no update is needed, -1 when
            // the lock cannot be taken or the request fails, and otherwise the largest updateCode
            // found, at least 1. When the result is positive, the update lock stays held until
            // processUpdate releases it.
            if( ApplicationProcessUtils.ensureOpen(tempDir, "update") ) {
                return -1;
            }
        }catch(IOException ex){
            logger.error(null,ex);
            return -1;
        }
        // 업데이트상태를 화면에 출력해주기위한 processInterface
        UpdateDialog requestDialog = new UpdateDialog(parent);
        // status stays 0 unless updates were received. The finally block below uses it to decide
        // whether to release the lock.
        int status = 0; //default 0
        try{
            //1.현재 모듈정보를 xml로 수집 후 서버로 전송
            //2.서버는 전달 받은 정보를 비교 후 업데이트 대상 모듈정보를 생성
            //3.클라이언트는 업데이트 대상 모듈정보를 전달 받음
            //4.업데이트 대상 모듈이 있는 경우 해당 모듈들을 전달 받음
            //5.모듈별 updateCode 중 가장 큰 값을 반환
            //  0.최신상태 업데이트가 없는경우
            //  1.재시작이 필요하지 않은 경우
            //  2.부분 재시작이 필요한 경우
            //  3.전체 재시작이 필요한 경우
            //  4.프로그램 재시작이 필요한 경우
            Map<ModUpdInf, String> map = requestModInfs(requestDialog,showRequest).getModUpdInfs();
            //업데이트 모듈이 없는 경우(값이 1이상인경우 업데이트 프로세스를 진행)
            if(map.size() == 0){
                // No modules were returned, so nothing was downloaded. The lock is released and 0
                // is returned.
                return 0;
            }else {
                status = 1;
                // Takes the largest restart need. For example, modules with codes 1, 3 and 2 give
                // 3, a full restart.
                for(ModUpdInf modUpdInf : map.keySet() ) {
                    status = Math.max(status, (int)modUpdInf.getAttribute("updateCode", Integer.class));
                }
                return status;
            }
        }catch(Throwable t){
            // The error is converted to a DdmdException, shown to the user with parent as the
            // owner, and -1 is returned.
            logger.error("업데이트 요청 도중 오류가 발생하였습니다.", t);
            DdmdException de = DdmdException.laundryThrowable(t);
            SgMessageHnd.msgErrorView(parent, de);
            return -1;
        }finally{
            // Releases the lock only when nothing is left for processUpdate to do. After a
            // positive status the lock is still held for processUpdate.
            if( status <= 0 ) {
                // lock="update" 제거 => 업데이트 관련 어떠한 동작이 수행되지 않음을 의미 즉 변경된 것이 없는 상태
                ApplicationProcessUtils.closeLockFile(tempDir, "update");
            }
        }
    }
    /**
     * 업데이트 대상 목록을 받아온다
     * @return 업데이트 상태 값
     */
    public int requestUpdateList(JFrame parent){
        // 공지사항 출력
        if(!getNoticeMessage().equals("")){
            // Shows the notice message from the base class first, if it is not empty.
            JOptionPane.showMessageDialog(parent, getNoticeMessage(), "알림", JOptionPane.INFORMATION_MESSAGE);
        }
        // 공지사항 및 업데이트 여부 확인
        if( !getConnectYN() ) return 0;
        // This request only lists the available updates, through sendModInfs. The files are
        // downloaded afterwards by requestUpdate, and only if the user accepts.
        UpdateDialog listRequestDialog = new UpdateDialog(parent);
        ModUpdRes modUpdRes;
        try{
            // Any error is shown to the user and returns 0, so nothing is updated.
            modUpdRes = sendModInfs(listRequestDialog);
        }catch(Throwable t){
            DdmdException de = DdmdException.laundryThrowable(t);
            SgMessageHnd.msgErrorView(parent, de);
            return 0;
        }
        // A response of null is treated the same as an empty update list.
        Set<ModUpdInf> modUpdInfs = modUpdRes != null ? modUpdRes.getModUpdInfs().keySet() : null;
        // 최신상태
        if(modUpdInfs == null || modUpdInfs.size() == 0){
            SgMessageHnd.msgCommonView(parent, "최신 상태입니다.");
            return 0;
        }else{
            // 업데이트 대상 목록
            UpdModInfListDialog listDialog = new UpdModInfListDialog(parent,modUpdInfs);
            // The list dialog is kept above other windows and shown before its value is read. A
            // value of 1 means the user cancelled, and 0 is returned with nothing changed.
            listDialog.setAlwaysOnTop( true );
            listDialog.setVisible(true);
            int r = listDialog.getValue();
            //cancel
            if( r == 1) return 0;

            //업데이트 수행
            int updateStatus = requestUpdate(parent, true);
            //업데이트 성공하면 모듈 업데이트 수행
            if( updateStatus > 0 ){
                // If processUpdate throws, the status becomes -1, so no restart and no result
                // report follow.
                try {
                    processUpdate(parent);
                }
                catch( Exception e ) {
                    JOptionPane.showMessageDialog(parent, "업데이트 실패. 로그를 참고하세요.", "업데이트", JOptionPane.ERROR_MESSAGE);
                    updateStatus = -1;
                }
            }

            // Without a restart, the leftover files are cleaned up now and the saved result file
            // is reported to the server at once.
            if( updateStatus == 1 ) {
                // 재시작이 필요하지 않은 경우 이전 업데이트 파일 삭제 후 결과 통보
                ApplicationBootstrap.deletePreviousUpdatedFiles();
                try {
                    // A reporting error is only printed. The update itself has already finished.
                    getInstance().sendResultModInfs(null);
                }
                catch( DdmdException e ) {
                    e.printStackTrace();
                }
                JOptionPane.showMessageDialog(parent, "업데이트가 완료되었습니다", "업데이트 완료", JOptionPane.INFORMATION_MESSAGE);

            } else if ( updateStatus > 1 ) {
                // Code 4 shows a different message asking for a program restart. Every code above
                // 1 unloads the Launcher with that code and a command line that disables the
                // update step on the next start.
                if( updateStatus == 4 ) {
                    JOptionPane.showMessageDialog(parent, "프로그램을 다시 시작해 주십시오.", "업데이트 완료", JOptionPane.INFORMATION_MESSAGE);
                }
                else {
                    JOptionPane.showMessageDialog(parent, "업데이트가 완료되었습니다. 프로그램을 재시작합니다.", "업데이트 완료", JOptionPane.INFORMATION_MESSAGE);
                }
                Launcher.getInstance().unload(updateStatus, "ddmd.exe -update=false");
            }

            return updateStatus;
        }

    }

    /**
     * Runs updateModules on the ClientContext executor while the GUI thread shows the progress
     * dialog, then blocks until the work ends. The update lock taken by requestUpdate is released
     * in every case. Call it only after requestUpdate has returned a positive code, because it
     * reads the download list that requestModInfs wrote.
     */
    public void processUpdate( final JFrame parent ) throws Exception {
        final UpdateDialog updateDialog = new UpdateDialog(parent);
        // 업데이트 수행
        Future<Void> future = ClientContext.submit(new Callable<Void>() {
            // The dialog is disposed on the GUI thread whether updateModules finishes normally or
            // throws.
            public Void call() {
                try{
                    updateModules(updateDialog);
                }
                finally {
                    GUIExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if( logger.isTraceEnabled() ) {
                                logger.trace("Update Dialog 창을 닫습니다.");
                            }
                            updateDialog.dispose();
                        }
                    });
                }
                return null;
            }
        });

        // Showing the dialog is handed to the GUI thread after the work has been submitted, so the
        // update runs while the dialog is visible.
        GUIExecutor.execute(new Runnable() {
            @Override
            public void run() {
                updateDialog.setState("업데이트 진행 중...", 0);
                updateDialog.setVisible(true);
            }
        });

        try {
            // Most failures are handled inside updateModules. Only errors raised before its own
            // handler, such as a download list that cannot be parsed, reach the caller here.
            future.get();
        }
        catch( Throwable cause ) {
            throw DdmdException.laundryThrowable(cause);
        }
        finally {
            // The lock file is closed even when the update fails, so a later update is not
            // blocked.
            File tempDir= SystemInfoController.getTemporaryDirectory();
            ApplicationProcessUtils.closeLockFile(tempDir, "update");
        }
    }
    /**
     * 현재 모듈 정보를 서버에 전송하여 업데이트 대상 목록을 조회한다.
     *
     * @param updateDialog 진행 상태를 표시하기 위한 다이얼로그. 없으면 null
     * @return 업데이트 대상 응답
     * @throws DdmdException
     */
    public ModUpdRes sendModInfs(final UpdateDialog updateDialog) throws DdmdException{
        // A pending startup timer task will now skip its update.
        updateOnce.set(true);

        File modFile = new File(SystemInfoController.getUpdateDirectory(), MOD_INFOS_NAME);
        List<ModUpdInf> modInfs;
        if (modFile.exists()) {
            // checksum.check defaults to true. Only the text false, in any letter case, turns it
            // off. When on, parse computes each checksum from the file on disk instead of using
            // the stored value.
            String checksumEnable = loadUpdateProperties().getProperty("checksum.check", "true").trim();

            boolean checksum = true;
            if ("false".equalsIgnoreCase(checksumEnable))
                checksum = false;

            modInfs = parse(modFile, checksum);
        } else
            modInfs = new ArrayList<ModUpdInf>();
        // 해당 모듈 전송...
        DdmdMessage request = new DdmdMessage();
        // The action for a list-only request. requestModInfs sends a different action, whose
        // answer includes the module files.
        request.setAction("CLT_MOD_UPT_REQ");
        ModUpdReq req = new ModUpdReq();

        String ykiho = SystemInfoController.getYkiho();
        req.setYkiho(ykiho);
        req.setModUpdInfs(modInfs);
        request.setBody(req);

        // The progress listener is attached to the Agent only when a dialog is given. The dialog
        // is always shown here, with no showRequest choice.
        Agent agent = ClientContext.getAgent();
        if (updateDialog != null) {
            // 업데이트 대화상자를 위한 Listener 부착.
            agent.setAgentListener(
                GUIUtils.createGUIAgentListener(
                    new AgentListener() {
                        @Override
                        public void onProgress(String target, long pos, long max) { }

                        @Override
                        public void onSent(DdmdMessage request) {
                            logger.debug("업데이트 대상 확인 중...");
                            updateDialog.setState("업데이트 대상 확인 중...", -2);
                        }

                        @Override
                        public void onStarted(DdmdMessage request) {
                            logger.info("업데이트 대상 요청 시작");
                            updateDialog.setState("업데이트 대상 요청 시작", 0);
                        }

                        @Override
                        public void onCompleted(DdmdMessage request, DdmdMessage response)
                                throws DdmdException {
                            logger.info("업데이트 대상 수신 완료");
                            updateDialog.setState("업데이트 대상 수신 완료", 100);
                            updateDialog.dispose();
                        }

                        @Override
                        public void onFailed(DdmdMessage request, Throwable cause) {
                            logger.error("업데이트 대상 수신 실패", cause);
                            updateDialog.setState("업데이트 대상 수신 실패", -1);
                            updateDialog.dispose();
                        }
                    }
                )
            );
        }

        // The future is handed to the dialog before it is shown.
        Future<DdmdMessage> future = agent.asyncSend(request);
        if (updateDialog != null) {
            updateDialog.setFuture(future);
            if( updateDialog instanceof Component ) {
                ((Component)updateDialog).setVisible(true);
            }
        }

        // Blocks until the response arrives, then casts its result to ModUpdRes.
        ModUpdRes modUpdRes = (ModUpdRes) ClientContext.getResult(future);
        // A certificate included in the response is stored here as well as in requestModInfs.
        storeCenterCertificate(modUpdRes);
        return modUpdRes;
    }
    /**
     * 서버에서 전달 받은 업데이트 응답메시지 중에 인증서가 존재하는 경우 처리하는 메서드
     * @param modUpdRes
     */
    private void storeCenterCertificate(ModUpdRes modUpdRes){
        // Does nothing unless the response has a centerCertificate attribute. Any error is only
        // logged, and the in-memory certificate then stays unchanged.
        X509Certificate centerCertificate
            = (X509Certificate)modUpdRes.getAttribute("centerCertificate");
        if (centerCertificate != null ) {
            OutputStream out = null;
            File centerCertificateFile = null;
            RandomAccessFile raf = null;
            FileChannel ch = null;
            FileLock lock = null;
            try{
                centerCertificateFile = SystemInfoController.getCenterCertificateFile();
                // The file is opened for reading and writing and written through its channel, so
                // the channel lock covers the write.
                raf = new RandomAccessFile(centerCertificateFile,"rw");
                ch = raf.getChannel();
                // An exclusive lock on the whole file, held until the finally block releases it.
                lock = ch.lock();
                out = new BufferedOutputStream(Channels.newOutputStream(ch));
                // getEncoded gives the certificate's DER encoding.
                out.write( centerCertificate.getEncoded() );
                out.flush();
                logger.debug("본원 인증서를 " + centerCertificateFile + " 에 저장했습니다.");
                // The in-memory certificate changes only after the file has been written and
                // flushed.
                ClientContext.getInstance().setCenterKeyEnciphermentCertificate(centerCertificate);
            }catch(Exception e){
                logger.error("본원 인증서를 " + centerCertificateFile + " 에 저장하지 못했습니다.", e);
            }finally{
                if(lock!=null){
                    try{lock.release();}catch(IOException e){/*ignore exception*/}
                }
                if(ch!=null){
                    try{ch.close();}catch(IOException e){/*ignore exception*/}
                }
                if(raf!=null){
                    try{raf.close();}catch(IOException e){/*ignore exception*/}
                }
                IOUtils.closeQuietly(out);
            }
        }
    }

    /**
     * 서버로부터 업데이트 내역을 조회한다. 업데이트가 필요한 상태이면 서버로부터 그에 해당하는 파일이
     * 다운로드 디렉토리에 전송된다.
     * @param updateDialog 서버로의 요청시 로딩바가 보여야할 필요가 있을 때 전달하는 다이얼로그. 없으면 null
     * @param showRequest 요청 시점에 다이얼로그를 표시할지 여부
     */
    public ModUpdRes requestModInfs(final UpdateDialog updateDialog, boolean showRequest) throws DdmdException {
        logger.debug("enter UpdController.requestModInfs(updateDialog)");

        // Any pending startup timer task will now skip its update.
        updateOnce.set(true);
        File modFile = new File(SystemInfoController.getUpdateDirectory(), MOD_INFOS_NAME);
        List<ModUpdInf> modInfs;
        if (modFile.exists()) {
            String checksumEnable
                = loadUpdateProperties().getProperty("checksum.check", "true").trim();

            boolean checksum = true;
            if ("false".equalsIgnoreCase(checksumEnable))
                checksum = false;

            modInfs = parse(modFile, checksum);
        } else {
            modInfs = new ArrayList<ModUpdInf>();
        }

        DdmdMessage request = new DdmdMessage();
        // The full update action, whose response carries the module files that are read below with
        // response.getFile.
        request.setAction("CLT_MOD_UPT");
        ModUpdReq req = new ModUpdReq();

        String ykiho = SystemInfoController.getYkiho();
        req.setYkiho(ykiho);
        req.setModUpdInfs(modInfs);
        request.setBody(req);

        Agent agent = ClientContext.getAgent();
        if (updateDialog != null) {
            // 업데이트 대화상자를 위한 Listener 부착.
            agent.setAgentListener(
                GUIUtils.createGUIAgentListener(
                    new AgentListener() {
                        // Both flags are volatile so a value set in one callback is seen in
                        // another, whichever thread each runs on.
                        volatile boolean sent = false;
                        volatile boolean visible = false;

                        @Override
                        public void onProgress(String target, long pos, long max) {
                            // The first progress event shows the dialog even when showRequest is
                            // false, so background updates show a dialog only once data starts to
                            // arrive.
                            if (!visible) {
                                if (!updateDialog.isVisible())
                                    updateDialog.setVisible(true);
                                visible = true;
                            }
                            if (sent) {
                                // Percentages are shown only after the request has been sent. For
                                // example, 512 of 2048 bytes shows 25.
                                updateDialog.setState(target + " 수신 중...", (int)((double)pos/max*100));
                            }
                        }

                        @Override
                        public void onSent(DdmdMessage request) {
                            logger.debug("업데이트 대상 확인 중...");
                            updateDialog.setState("업데이트 대상 확인 중...", -2);
                            sent = true;

                        }

                        @Override
                        public void onStarted(DdmdMessage request) {
                            logger.info("업데이트 요청 시작");
                            updateDialog.setState("업데이트 요청 시작", 0);
                        }

                        @Override
                        public void onCompleted(DdmdMessage request, DdmdMessage response)
                                throws DdmdException {
                            logger.info("업데이트 모듈 수신 완료");
                            updateDialog.setState("업데이트 모듈 수신 완료", 100);
                            updateDialog.dispose();
                        }

                        @Override
                        public void onFailed(DdmdMessage request, Throwable cause) {
                            logger.error("업데이트 모듈 수신 실패");
                            updateDialog.setState("업데이트 모듈 수신 실패", -1);
                            updateDialog.dispose();
                        }
                    }
                )
            );
        }

        Future<DdmdMessage> future = agent.asyncSend(request);
        if (updateDialog != null) {
            updateDialog.setFuture(future);
            // With showRequest false, the dialog waits for the first progress event instead of
            // appearing right away.
            if( showRequest && updateDialog instanceof Component ) {
                ((Component)updateDialog).setVisible(true);
            }
        }
        logger.debug("asynchronously send update request: " + request);

        // Blocks until the response arrives.
        DdmdMessage response = ClientContext.getResponseMessage(future);

        ModUpdRes modUpdRes = (ModUpdRes)response.getBody();
        Map<ModUpdInf, String> modUpdInfs = modUpdRes.getModUpdInfs();
        // Each map entry pairs a module with the file name sent for it. Below, each value is
        // replaced with a local canonical path.
        if (modUpdInfs.size() == 0) {
            logger.info("최신 상태입니다.");
        } else {
            try {
                for( Map.Entry<ModUpdInf, String> entry : modUpdInfs.entrySet() ) {
                    ModUpdInf modUpdInf = entry.getKey();
                    String id = modUpdInf.getModId();
                    int modVer = modUpdInf.getModVer();

                    logger.info("모듈 ID: " + id);

                    // 전체 재시작을 위한 삭제 정보 체크
                    if (modVer == -1) {
                        // A revision of -1 means deletion. The installed path is copied onto the
                        // response entry so updateModules can find the file, and the entry gets
                        // code 3. No file is downloaded for it. If the id is not installed, the
                        // entry stays unchanged.
                        for (ModUpdInf modInf : modInfs) {
                            if (id.equals(modInf.getModId())) {
                                String delFndtPth = modInf.getFndtPth();
                                File targetFile = new File(SystemInfoController.getHomeDirectory(), delFndtPth);
                                logger.debug("삭제 fndtPth: " + targetFile);
                                modUpdInf.setFndtPth(delFndtPth);
                                entry.setValue(targetFile.getCanonicalPath());

                                logger.debug(id + " 모듈은 전체 재시작이 필요합니다.");
                                modUpdInf.setAttribute(
                                    "updateCode", 3);
                                break;
                            }
                        }
                        // Moves to the next module, because a deletion has no file to download.
                        continue;
                    }

                    String filename = entry.getValue();
                    logger.info("파일명: " + filename);

                    //모듈별 다운로드 디렉토리를 준비
                    File targetDir
                        = resolveInside(SystemInfoController.getUpdateDownloadsDirectory(), id);
                    // Both the module id and the file name come from the server. resolveInside
                    // rejects any value such as ../../x that would leave the downloads directory.
                    File target = resolveInside(targetDir, filename);
                    FileUtils.forceMkdir(targetDir);
                    // The module folder is emptied so it holds only this download, which
                    // updateModules reads as the first file in the folder.
                    FileUtils.cleanDirectory(targetDir);

                    // The module's file is obtained from the response by the file name the server
                    // sent.
                    File source = response.getFile(filename);

                    // 파일 이동
                    moveFile(source, target);

                    String fndtPth = modUpdInf.getFndtPth();
                    // Normalizes the server's folder path to a relative path ending in a slash.
                    // For example, \lib becomes lib/ and lib becomes lib/.
                    fndtPth = fndtPth.replace(File.separatorChar, '/');

                    if (fndtPth.startsWith("/")) {
                        fndtPth = fndtPth.substring(1);
                    }
                    if (!fndtPth.endsWith("/")) {
                        fndtPth += "/";
                    }

                    // dll 파일, jna.jar 파일 등 부트스트랩 관련이거나
                    // 시작 라인에서 사용되는 파일이 포함되었는지 체크해서 프로그램 재시작이 필요한지 판단.
                    if (filename.startsWith("bootstrap") ||
                        filename.startsWith("sqlite") ||
                        filename.startsWith("jna") ||
                        filename.endsWith("dll") ||
                        fndtPth.indexOf("security") != -1) {

                        // Files used at startup, such as those starting with bootstrap, sqlite or
                        // jna, files ending in dll, and any path containing security, need code 4,
                        // a program restart.
                        logger.debug(id + " 모듈은 프로그램 재시작이 필요합니다.");
                        modUpdInf.setAttribute("updateCode", 4);

                    } else {
                        // A jar directly in lib/ needs a partial restart (2). A jar in any other
                        // folder except lib/ext/ needs a full restart (3). Any other file, or a
                        // jar in lib/ext/, needs no restart (1). For example, core-2.jar in lib/
                        // gives 2.
                        if (filename.endsWith(".jar") && !"lib/ext/".equalsIgnoreCase(fndtPth)) {
                            if ("lib/".equalsIgnoreCase(fndtPth)) {
                                logger.debug(id + " 모듈은 부분 재시작이 필요합니다.");
                                modUpdInf.setAttribute("updateCode", 2);
                            } else {
                                logger.debug(id + " 모듈은 전체 재시작이 필요합니다.");
                                modUpdInf.setAttribute("updateCode", 3);
                            }
                        } else {
                            logger.debug(id + " 모듈은 재시작이 필요하지 않습니다.");
                            modUpdInf.setAttribute("updateCode", 1);
                        }
                    }

                    // The path now always ends with a slash, so the ternary adds nothing. The
                    // result is, for example, lib/core-2.jar.
                    modUpdInf.setFndtPth(fndtPth + (fndtPth.endsWith("/") ? "" : "/") + filename);
                    // Called only for its check: it throws if the final path would leave the home
                    // directory, which ends this request with error 1801.
                    resolveInside(SystemInfoController.getHomeDirectory(), modUpdInf.getFndtPth());

                    logger.debug("fndtPth: " + modUpdInf.getFndtPth());
                    // The map now holds the local path of the downloaded file instead of the name
                    // sent by the server.
                    entry.setValue(target.getCanonicalPath());
                }
                File releaseFile
                = new File(SystemInfoController.getUpdateDownloadsDirectory(), MOD_INFOS_NAME);
                // Deletion entries are written too, with their installed paths and revision -1, so
                // updateModules deletes them and removes them from the merged list.
                byte[] b = toDocumentByteArray(modUpdRes.getModUpdInfs().keySet());

                FileUtils.copyInputStreamToFile(new ByteArrayInputStream(b), releaseFile);
            }
            catch( Throwable e ) {
                // Any failure while handling the files is reported with code 1801. Files already
                // moved stay in the downloads directory.
                throw new DdmdException(
                    1801,
                    "업데이트 모듈 수신 처리 도중 오류가 발생하였습니다.", e);
            }
        }
        storeCenterCertificate(modUpdRes);
        return modUpdRes;
    }
    /**
     * 지정된 파일을 이동한다.
     *
     * @param source 소스 파일
     * @param dest 타겟 파일
     *
     * @exception IOException 파일 이동 도중 오류가 발생한 경우
     */
    private void moveFile(File source, File dest) throws IOException {
        // 이미 존재하는 파일 삭제
        if (dest.exists()) {
            // The target is deleted first because FileUtils.moveFile fails when the destination
            // already exists.
            FileUtils.forceDelete(dest);
        }
        FileUtils.moveFile(source, dest);
        // After the move, the source itself is gone. What remains to delete is any sibling whose
        // name starts with the source's name, for example a.jar.sig next to a.jar.
        deleteRelatedFiles(source);
    }
    /**
     * 기준 디렉토리 아래의 상대 경로를 실제 파일로 변환한다.
     *
     * @param baseDir 기준 디렉토리
     * @param path 상대 경로
     * @return 기준 디렉토리 안의 파일
     * @exception IOException 경로가 기준 디렉토리를 벗어나는 경우
     */
    private static File resolveInside(File baseDir, String path) throws IOException {
        // Both paths are made canonical first, so .. parts and links are resolved before the
        // comparison.
        File base = baseDir.getCanonicalFile();
        File file = new File(base, path).getCanonicalFile();
        // A separator is added before the prefix test so that a sibling such as /app2 does not
        // pass for base /app.
        String basePath = base.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        // The base itself is allowed, for example for an empty path. Any other path must lie below
        // it, or an IOException is thrown.
        if (!file.equals(base) && !file.getPath().startsWith(basePath)) {
            throw new IOException("지정된 디렉토리 밖의 경로입니다: " + path);
        }
        return file;
    }
    /**
     * 해당 파일과 관련된 파일들을 삭제함.
     *
     * @param file 모듈 파일
     *
     * @exception IOException
     */
    private void deleteRelatedFiles(File file) throws IOException {
        // Does nothing for null or when the parent is not a directory. A file that cannot be
        // deleted throws an IOException from forceDelete.
        if (file == null)
            return;

        File parentFile = file.getParentFile();
        if (parentFile != null && parentFile.isDirectory()) {
            final String filename = file.getName();
            // The filter is a plain prefix match, so it also matches the file itself if it still
            // exists.
            File[] deleteFiles = parentFile.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.startsWith(filename);
                }
            });
            if (deleteFiles != null) {
                for (File deleteFile : deleteFiles) {
                    FileUtils.forceDelete(deleteFile);
                }
            }
        }
    }
    /**
     * 업데이트 결과를 서버에 통지한다.
     * @param progressInterface 진행 상태를 표시하기 위한 GUI. 없으면 null
     * @throws DdmdException 오류 발생시
     */
    public void sendResultModInfs(ProgressInterface progressInterface ) throws DdmdException{
        // Does nothing if no result file exists. Otherwise the file is read and deleted before
        // anything is sent, so it is reported at most once, even if the send fails. A read or
        // delete error becomes DdmdException 1802.
        File modresFile = new File(SystemInfoController.getUpdateDirectory(), MOD_RES_FILE_NAME);

        // 업데이트 결과파일이 없는 경우는 무시.
        if (!modresFile.exists())
            return;

        //결과 파일 읽음.
        ModUpdReq req;
        try{
            req = (ModUpdReq)IOUtilsEx.deserialize(FileUtils.readFileToByteArray(modresFile));
            //파일 삭제 처리
            FileUtils.forceDelete(modresFile);
        }catch(Exception e){
            throw new DdmdException(
                1802,
                "업데이트 내역 정보를 읽는 도중 오류가 발생하였습니다. "
                + modresFile,
                e);
        }
        // The second method only dispatches the message, so this call returns before the server
        // has answered.
        sendResultModInfs(progressInterface, req);
    }

    /**
     * Adds the ykiho value and sends the result with its own action. The call does not wait: the
     * future goes only to the progress interface, if one is given, and failures show up only
     * through that listener.
     */
    public void sendResultModInfs(final ProgressInterface progressInterface, ModUpdReq modUpdReq) throws DdmdException{
        DdmdMessage request = new DdmdMessage();
        request.setAction("CLT_MOD_UPT_RES");

        String ykiho = SystemInfoController.getYkiho();
        modUpdReq.setYkiho(ykiho);
        request.setBody(modUpdReq);

        Agent agent = ClientContext.getAgent();
        if (progressInterface != null) {
            // 업데이트 대화상자를 위한 Listener 부착.
            agent.setAgentListener(
                GUIUtils.createGUIAgentListener(
                    new AgentListener() {
                        // Progress goes from 0 when started, to 50 when sent, to 100 when
                        // completed, or -1 on failure. Byte-level progress is not shown.
                        @Override
                        public void onProgress(String target, long pos, long max) {
                            // 한번만 업데이트를 처리하는 경우이므로 처리할 정보는 없음
                        }

                        @Override
                        public void onSent(DdmdMessage request) {
                            logger.info("업데이트 통보 송신");
                            progressInterface.setState("업데이트 통보 전송 중...", 50);
                        }

                        @Override
                        public void onStarted(DdmdMessage request) {
                            logger.info("업데이트 통보 시작");
                            progressInterface.setState("업데이트 통보 시작", 0);
                        }

                        @Override
                        public void onCompleted(DdmdMessage request, DdmdMessage response)
                                throws DdmdException {
                            progressInterface.setState("업데이트 통보 전송 완료", 100);
                        }

                        @Override
                        public void onFailed(DdmdMessage request, Throwable cause) {
                            progressInterface.setState("업데이트 통보 전송 실패", -1);
                        }
                    }
            ));
        }

        Future<DdmdMessage> future = agent.asyncSend(request);
        if (progressInterface != null) {
            progressInterface.setFuture(future);
        }
    }
    /**
     * 현재 설치된 업데이트 정보 가져오기
     *
     * @return 업데이트 정보
     */
    public List<ModUpdInf> getCurrentModuleInfos() {
        // Reads the installed list without recomputing checksums, so the stored values are
        // returned. A missing file gives an empty list.
        File modInfFile = new File(SystemInfoController.getUpdateDirectory(), MOD_INFOS_NAME);

        return modInfFile.exists() ? parse(modInfFile) : new ArrayList<ModUpdInf>();
    }

    /**
     * Reads the modules element under the root and one module element per entry, using the root's
     * namespace. Attributes id, type, revision and date and child elements location and checksum
     * fill each ModUpdInf. When checksumEnable is true, each checksum is the SHA-256 of the file
     * at location under the home directory instead of the stored value.
     */
    public List<ModUpdInf> parse( InputStream in, boolean checksumEnable ) throws IOException, CryptoException, NoSuchAlgorithmException {
        if( checksumEnable ) {
            logger.debug(
                "체크섬 : " + checksumEnable + " => " +
                "항상 업데이트를 수행합니다.");
        }
        String checksum = null;

        Document doc;
        try {
            // External entity and external DTD loading are turned off before parsing.
            SAXBuilder builder = new SAXBuilder();
            // 외부 엔티티 및 외부 DTD 로딩 차단
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // A JDOM parse error is rethrown as an IOException that keeps the original cause.
            doc = builder.build(in);
        }
        catch( JDOMException e ) {
            throw new IOExceptionWithCause(e);
        }

        Element root = doc.getRootElement();
        Namespace ns = root.getNamespace();

        Element modules = root.getChild("modules", ns);
        List<ModUpdInf> modInfs = new ArrayList<ModUpdInf>();
        for( Element module : (List<Element>) modules.getChildren("module", ns) ) {
            String id = module.getAttributeValue("id");
            ModUpdInf.Type type = ModUpdInf.Type.typeOf(module.getAttributeValue("type"));
            // A missing or non-numeric revision throws NumberFormatException, which parse(File)
            // does not catch.
            int revision = Integer.parseInt(module.getAttributeValue("revision"));
            String date = module.getAttributeValue("date");
            String location = module.getChildText("location", ns);
            // A file that does not exist gives an empty checksum, as checksumResolve shows.
            if( checksumEnable ) {
                checksum = checksumResolve(new File(SystemInfoController.getHomeDirectory(), location));
            } else {
                checksum = module.getChildText("checksum", ns);
            }

            Date modUpdDt = null;
            if( date != null ) {
                try {
                    modUpdDt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
                }
                catch( ParseException e ) {
                    // An unparseable date is only printed and leaves the update date null.
                    e.printStackTrace();
                }
            } else {
                // A module with no date attribute gets an empty checksum, even if one was read or
                // computed above.
                checksum = "";
            }
            ModUpdInf modInf = new ModUpdInf();
            modInf.setModId(id);
            modInf.setModTpCd(type.getValue());
            modInf.setModVer(revision);
            modInf.setFndtPth(location);
            modInf.setChecksum(checksum);
            modInf.setModUpdDt(modUpdDt);
            modInfs.add(modInf);
        }
        return modInfs;
    }

    /**
     * Uses the stored checksums and never hashes files.
     */
    public List<ModUpdInf> parse(File infoXmlLocation) {
        return parse(infoXmlLocation, false);
    }

    /**
     * Opens the file and wraps the checked exceptions in IllegalStateException with a message for
     * each kind. The stream is closed whether parsing succeeds or fails.
     */
    public List<ModUpdInf> parse(File infoXmlLocation, boolean checksumEnable) {
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(infoXmlLocation));
            return parse(in, checksumEnable);
        }
        catch( IOException e ) {
            throw new IllegalStateException(
                infoXmlLocation + " 파일을 읽는 도중 오류가 발생하였습니다.", e);
        }
        catch( CryptoException e ) {
            throw new IllegalStateException(
                "모듈 체크섬을 구하는 도중 오류가 발생하였습니다.", e);
        }
        catch( NoSuchAlgorithmException e ) {
            throw new IllegalStateException(
                "해당 해쉬 알고리즘이 존재 하지 않습니다.", e);
        }
        finally {
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * Returns the file's SHA-256 digest as lowercase hex, or an empty string if the file does not
     * exist.
     */
    public String checksumResolve(File location) throws CryptoException, IOException {
        // 해쉬 계산
        SecurityProvider securityProvider
            = ClientContext.getInstance().getSecurityProvider();
        DataDigest dataDigest
            = securityProvider.openDataDigest("SHA256");

        // 파일이 없는 경우 빈 문자열을 리턴함.
        String checksum = "";

        if (location.exists()) {
            // BigInteger drops leading zeros, so a digest whose first byte is 0x0a gives text
            // starting with a, and the text can be shorter than 64 characters.
            checksum = new BigInteger(
                    1, dataDigest.digest(location)).toString(16);
        }

        logger.debug(location + "의 해쉬 값 : " + checksum);

        return checksum;
    }

    /**
     * Builds the same layout that parse reads: a root element, then modules, then one module
     * element per entry. Every element uses the same namespace, which parse reads back from the
     * root.
     */
    public Document toDocument(Collection<ModUpdInf> modInfs) throws IOException {
        Namespace ns = Namespace.getNamespace(null, "http://ns.example/ddmd");

        Document doc = new Document();
        Element root = new Element("ddmd-client", ns);
        doc.addContent(root);

        Element modules = new Element("modules", ns);
        root.addContent(modules);

        for( ModUpdInf modInf : modInfs ) {
            Element module = new Element("module", ns);
            modules.addContent(module);

            module.setAttribute("id", modInf.getModId());
            int modTpCd = modInf.getModTpCd();
            // A type code of -1 writes no type attribute.
            if( modTpCd != -1 ) {
                module.setAttribute("type", ModUpdInf.Type.typeOf(modTpCd).getName());
            }
            module.setAttribute("revision", Integer.toString(modInf.getModVer()));
            Date modUpdDt = modInf.getModUpdDt();
            // A missing update date is written as the current time, so every written module has a
            // date. parse treats a missing date by clearing the checksum.
            if( modUpdDt == null ) {
                modUpdDt = new Date();
            }
            // The pattern matches the one parse uses, so written dates read back the same.
            module.setAttribute("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).format(modUpdDt));

            Element location = new Element("location", ns);
            module.addContent(location);
            location.setText(modInf.getFndtPth());

            Element checksum = new Element("checksum", ns);
            module.addContent(checksum);
            checksum.setText(modInf.getChecksum());
        }
        return doc;
    }

    public byte[] toDocumentByteArray(Collection<ModUpdInf> modInfs) throws IOException {
        Document document = toDocument(modInfs);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The document is pretty-printed into memory. The caller writes the bytes to release.xml.
        XMLOutputter outp = new XMLOutputter(Format.getPrettyFormat());
        outp.output(document, baos);
        if(logger.isDebugEnabled()){
            logger.debug("toDocumentByteArray(Collection<ModUpdInf> modInfs)\n" +new String(baos.toByteArray()));
        }
        return baos.toByteArray();
    }
}
