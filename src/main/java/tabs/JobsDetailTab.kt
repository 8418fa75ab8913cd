package tabs

/** The tabs of the job detail screen. */
enum class JobsDetailTab { JOB_INFO, COMPANY_INFO }
